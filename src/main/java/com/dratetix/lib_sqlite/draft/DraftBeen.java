/*
 * Holds a draft keyed by an id fixed at construction; content starts as null and can be replaced
 * any number of times.
 */
package com.dratetix.lib_sqlite.draft;

/**
 * desc   : 草稿：某条内容（id）下还没发出的评论
 */
public final class DraftBeen {
    private final String id;
    private String content;

    public DraftBeen(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
