package com.sohu.auto.news.comment;

/**
 * 评论列表请求参数, 各字段按同名 query 参数发送, 为 null 时不发送
 */
public class CommentListParam {

    public Integer client_id;
    public Long topic_id;
    /** 偏移量, 翻页时每次加一页的条数 */
    public Integer start;
    public Integer limit;
    /** 每条评论最多带回的子回复数 */
    public Integer max_subreply_num;
    public Boolean show_total_size;
    public Boolean show_agree_count;

    public CommentListParam(Integer client_id, Long topic_id, Integer start, Integer limit,
                            Integer max_subreply_num, Boolean show_total_size, Boolean show_agree_count) {
        this.client_id = client_id;
        this.topic_id = topic_id;
        this.start = start;
        this.limit = limit;
        this.max_subreply_num = max_subreply_num;
        this.show_total_size = show_total_size;
        this.show_agree_count = show_agree_count;
    }
}
