package com.brivaro.doorbell.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The help center's answer: the common questions, and the question groups, each question with the
 * path of its page.
 */
public class HelpGuideJsonData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<HotQuestionBean> hot_question;
    private List<ClassificationBean> classification;

    public List<HotQuestionBean> getHot_question() {
        return hot_question;
    }

    public List<ClassificationBean> getClassification() {
        return classification;
    }

    public static class HotQuestionBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String title;
        private String page_path;

        public String getTitle() {
            return title;
        }

        public String getPage_path() {
            return page_path;
        }

        @Override
        public String toString() {
            return "HotQuestionBean{title='" + title + "', page_path='" + page_path + "'}";
        }
    }

    public static class ClassificationBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String class_title;
        private List<QuestionBean> question;

        public String getClass_title() {
            return class_title;
        }

        public List<QuestionBean> getQuestion() {
            return question;
        }

        @Override
        public String toString() {
            return "ClassificationBean{class_title='" + class_title + "', question=" + question + "}";
        }

        public static class QuestionBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String title;
            private String page_path;

            public String getTitle() {
                return title;
            }

            public String getPage_path() {
                return page_path;
            }

            @Override
            public String toString() {
                return "QuestionBean{title='" + title + "', page_path='" + page_path + "'}";
            }
        }
    }
}
