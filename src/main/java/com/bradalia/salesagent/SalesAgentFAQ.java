/*
 * Models the FAQ section: a background colour, a header, an optional read-more link and an ordered
 * list of question-and-answer pairs. parseJSON reads the scalar keys and then passes the faqs
 * array to FaqsBean.parseJSON. That method turns each non-empty entry into a bean and returns the
 * beans in array order.
 */
package com.bradalia.salesagent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesAgentFAQ {

    private String bg_color;
    private String header;

    /**
     * Starts as an empty list so getFaqs returns non-null on an instance that was never parsed;
     * parseJSON replaces it with a newly built list.
     */
    private List<FaqsBean> faqs = new ArrayList<>();
    private String readMoreLink;

    public String getBgColor() {
        return bg_color;
    }

    public void setBgColor(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<FaqsBean> getFaqs() {
        return faqs;
    }

    public void setFaqs(List<FaqsBean> faqs) {
        this.faqs = faqs;
    }

    public String getReadMoreLink() {
        return readMoreLink;
    }

    public void setReadMoreLink(String readMoreLink) {
        this.readMoreLink = readMoreLink;
    }

    public static SalesAgentFAQ parseJSON(JSONObject obj) throws JSONException {

        SalesAgentFAQ salesAgentFAQ = new SalesAgentFAQ();
        salesAgentFAQ.bg_color = obj.getString("bg_color");
        salesAgentFAQ.header = obj.getString("header");
        // optString makes the link optional: a missing key yields the library's default instead of
        // throwing, unlike bg_color, header and faqs.
        salesAgentFAQ.readMoreLink = obj.optString("read_more_link");

        salesAgentFAQ.faqs = FaqsBean.parseJSON(obj.getJSONArray("faqs"));

        return salesAgentFAQ;

    }

    public static class FaqsBean {

        private String question;
        private String answer;

        public static List<FaqsBean> parseJSON(JSONArray array) throws JSONException {

            List<FaqsBean> faqsBeanList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {

                FaqsBean faq = new FaqsBean();
                JSONObject obj = array.getJSONObject(i);
                // Entries equal to {} are skipped, so the list can be shorter than the array;
                // three entries with an empty middle one give a list of two. Each kept entry needs
                // both question and answer, or the whole parse fails.
                if (obj != null && obj.length() > 0) {

                    faq.question = obj.getString("question");
                    faq.answer = obj.getString("answer");

                    faqsBeanList.add(faq);
                }
            }

            return faqsBeanList;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
