/*
 * Describes the target of a comment action, giving the post's position, the comment's position and
 * whether it replies to the post or to a comment. It also carries two fixed display limits.
 */
package com.bellevo.cola.base;

/**
 * 评论配置类
 */

public class CommentConfig {
    public Type commentType;
    public int circlePosition;//动态的位置
    public int commentPosition;//评论的位置

    public static final int NUM_COMMENT_LIST_MAX = 2;//评论列表限制显示的条数
    public static final int TEXT_MAX_LINE = 3;//最大可见行数

    public enum Type {
        PUBLIC("public"),//普通回复动态
        REPLY("reply");  //一级评论评论回复

        private String value;

        Type(String value) {
            this.value = value;
        }
    }

    @Override
    public String toString() {
        // String.valueOf prints "null" when commentType has not been set.
        return "circlePosition = " + circlePosition + "; commentPosition = " + commentPosition + "; commentType ＝ " + String.valueOf(commentType);
    }
}
