package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Unicorn (qiyukf) consult source: the page the user came from, its title and a
 * custom note.
 */
public class ConsultSource {
    public final String sourceUri;
    public final String sourceTitle;
    public final String custom;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
