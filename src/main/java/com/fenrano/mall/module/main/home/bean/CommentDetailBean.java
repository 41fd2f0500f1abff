/*
 * Holds a comment-detail response as plain mutable fields with no logic of its own: a header
 * title, an overall rating block, a product reference and a list of reviews. Overall nests a
 * ScoreText of five labels, and each Review may carry one ReplyCustomer. Every getter returns the
 * stored reference and every setter stores the given one, so unset parts stay null and the reviews
 * list is shared with the caller rather than copied.
 */
package com.fenrano.mall.module.main.home.bean;

import com.fenrano.mall.module.base.BaseResponse;

import java.util.ArrayList;

/**
 * Adds only the four parts below to what BaseResponse provides, and none of them is initialised,
 * so a caller must null-check each part before reading into it.
 */
public class CommentDetailBean extends BaseResponse {
    private HeaderText header;
    private Overall overall;
    private ProductRelated product;
    /**
     * The list keeps whatever order it was set with; this class neither sorts the reviews nor
     * removes duplicates by review_id.
     */
    private ArrayList<Review> reviews;

    public HeaderText getHeader() {
        return header;
    }

    public void setHeader(HeaderText header) {
        this.header = header;
    }

    public ProductRelated getProduct() {
        return product;
    }

    public void setProduct(ProductRelated product) {
        this.product = product;
    }

    public Overall getOverall() {
        return overall;
    }

    public void setOverall(Overall overall) {
        this.overall = overall;
    }

    public ArrayList<Review> getReviews() {
        return reviews;
    }

    public void setReviews(ArrayList<Review> reviews) {
        this.reviews = reviews;
    }

    /**
     * Carries only a product id, kept as a String with no parsing or validation here.
     */
    public static class ProductRelated {
        private String product_id;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }
    }

    public static class HeaderText {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Score and date_added are Strings, so any numeric ordering or date comparison must parse them
     * first; is_my is the only int field and reads as 0 when it was never set.
     */
    public static class Review {
        private String review_id;
        private String score;
        private String username;
        private String text;
        private String date_added;
        private int is_my;
        /**
         * Stays null for a review that has no ReplyCustomer attached, so display code must check
         * it before reading reply_user, reply_date or reply_text.
         */
        private ReplyCustomer reply;

        public String getReview_id() {
            return review_id;
        }

        public void setReview_id(String review_id) {
            this.review_id = review_id;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getDate_added() {
            return date_added;
        }

        public void setDate_added(String date_added) {
            this.date_added = date_added;
        }

        public int getIs_my() {
            return is_my;
        }

        public void setIs_my(int is_my) {
            this.is_my = is_my;
        }

        public ReplyCustomer getReply() {
            return reply;
        }

        public void setReply(ReplyCustomer reply) {
            this.reply = reply;
        }
    }

    /**
     * Three String fields, attached to a Review only through its reply field; this type has no
     * link back to the review it belongs to.
     */
    public static class ReplyCustomer {
        private String reply_user;
        private String reply_date;
        private String reply_text;

        public String getReply_user() {
            return reply_user;
        }

        public void setReply_user(String reply_user) {
            this.reply_user = reply_user;
        }

        public String getReply_date() {
            return reply_date;
        }

        public void setReply_date(String reply_date) {
            this.reply_date = reply_date;
        }

        public String getReply_text() {
            return reply_text;
        }

        public void setReply_text(String reply_text) {
            this.reply_text = reply_text;
        }
    }


    /**
     * Five separately named label fields numbered 1 to 5; the outer class has no field of this
     * type, so it is reached only through Overall.score_desc.
     */
    public static class ScoreText {
        private String text_score_1;
        private String text_score_2;
        private String text_score_3;
        private String text_score_4;
        private String text_score_5;

        public String getText_score_1() {
            return text_score_1;
        }

        public void setText_score_1(String text_score_1) {
            this.text_score_1 = text_score_1;
        }

        public String getText_score_2() {
            return text_score_2;
        }

        public void setText_score_2(String text_score_2) {
            this.text_score_2 = text_score_2;
        }

        public String getText_score_3() {
            return text_score_3;
        }

        public void setText_score_3(String text_score_3) {
            this.text_score_3 = text_score_3;
        }

        public String getText_score_4() {
            return text_score_4;
        }

        public void setText_score_4(String text_score_4) {
            this.text_score_4 = text_score_4;
        }

        public String getText_score_5() {
            return text_score_5;
        }

        public void setText_score_5(String text_score_5) {
            this.text_score_5 = text_score_5;
        }
    }


    public static class Overall {
        private String text_overall_title;
        /**
         * avgscore is a String, not a number, so arithmetic on it needs a parse that can fail on
         * malformed or empty text.
         */
        private String avgscore;
        private ScoreText score_desc;

        public String getText_overall_title() {
            return text_overall_title;
        }

        public void setText_overall_title(String text_overall_title) {
            this.text_overall_title = text_overall_title;
        }

        public String getAvgscore() {
            return avgscore;
        }

        public void setAvgscore(String avgscore) {
            this.avgscore = avgscore;
        }

        public ScoreText getScore_desc() {
            return score_desc;
        }

        public void setScore_desc(ScoreText score_desc) {
            this.score_desc = score_desc;
        }
    }


}
