package com.brivaro.doorbell.entity;

import java.util.List;

/**
 * A row of the help center list. Its type picks the row: 1 to 4 group headings (common questions,
 * question groups, feedback, a group's own heading), 5 and 11 a question opening its page, 22 a
 * group opening its questions, 33 the feedback entry.
 */
public class GuideItem {

    private int itemType;
    private String title;
    private String pagePath;
    private List<HelpGuideJsonData.ClassificationBean.QuestionBean> questions;

    public int getType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The page of a question. */
    public String getUrl() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    /** The questions of a group. */
    public List<HelpGuideJsonData.ClassificationBean.QuestionBean> getSubItems() {
        return questions;
    }

    public void setQuestions(List<HelpGuideJsonData.ClassificationBean.QuestionBean> questions) {
        this.questions = questions;
    }

    @Override
    public String toString() {
        return "GuideItem{type=" + itemType + ", title='" + title + "', pagePath='" + pagePath + "'}";
    }
}
