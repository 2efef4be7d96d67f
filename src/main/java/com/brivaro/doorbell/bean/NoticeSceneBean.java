package com.brivaro.doorbell.bean;

/** One scene of the voice call notice screen's grid, as string and drawable resources. */
public class NoticeSceneBean {

    private final int titleRes;
    private final int hintRes;
    private final int backgroundRes;
    private final int iconRes;

    public NoticeSceneBean(int titleRes, int hintRes, int backgroundRes, int iconRes) {
        this.titleRes = titleRes;
        this.hintRes = hintRes;
        this.backgroundRes = backgroundRes;
        this.iconRes = iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getHintRes() {
        return hintRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
