package com.sohu.auto.news.comment;

/**
 * Comment list request parameters; each field is sent as the query parameter of the same name, not sent when null
 */
public class CommentListParam {

    public Integer client_id;
    public Long topic_id;
    /** Offset; paging adds one page's count each time */
    public Integer start;
    public Integer limit;
    /** Most sub-replies brought back per comment */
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
