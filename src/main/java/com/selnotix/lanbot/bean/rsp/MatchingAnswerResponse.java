/*
 * Turns a key-value result into a matching-answer response by filling in a status, an error
 * message, a category, a talk log id and either an answer or a command. parseParam overrides a
 * hook from Rsp and reads each key only when it is present and non-null. It writes into the Answer
 * and Cmd objects that the response already holds, so those objects must exist before parsing. The
 * category decides which of the two is filled, and the other keeps its default fields. Status and
 * Cates map integer codes to constants and return null for unknown codes.
 */
package com.selnotix.lanbot.bean.rsp;

import com.selnotix.lanbot.innerbean.Word;
import com.selnotix.lanbot.server.Rsp;

import java.util.Arrays;
import java.util.Map;

/**
 * 匹配问题接口返回信息
 */
public class MatchingAnswerResponse extends Rsp {
    private Status status;
    private String errMsg;
    private Cates cate;
    private String fdTalkLogId;
    /**
     * parseParam sets fields on these two instances instead of creating new ones, so both must be
     * non-null before it runs; the no-arg constructor ensures this.
     */
    private Answer answer  = new Answer();
    private Cmd cmd = new Cmd();

    public MatchingAnswerResponse() {

    }

    public MatchingAnswerResponse(Status status, String errMsg,
                                  Cates cate, String fdTalkLogId, Answer answer, Cmd cmd) {
        super();
        this.status = status;
        this.errMsg = errMsg;
        this.cate = cate;
        this.fdTalkLogId = fdTalkLogId;
        this.answer = answer;
        this.cmd = cmd;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public Cates getCate() {
        return cate;
    }

    public void setCate(Cates cate) {
        this.cate = cate;
    }

    public String getFdTalkLogId() {
        return fdTalkLogId;
    }

    public void setFdTalkLogId(String fdTalkLogId) {
        this.fdTalkLogId = fdTalkLogId;
    }

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }

    public Cmd getCmd() {
        return cmd;
    }

    public void setCmd(Cmd cmd) {
        this.cmd = cmd;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void parseParam(Map<String, Object> result) {
        // A null map leaves every field unchanged.
        if (result == null) return;
        //状态
        if (result.containsKey("status") && result.get("status") != null) {
            // The Integer is unboxed, so the enum's own valueOf(int) is chosen rather than the
            // String lookup; an unknown code gives a null status.
            status = Status.valueOf((Integer) result.get("status"));
            // A null status from an unknown code also passes this test, so errMsg is read for it
            // as well as for NOTFIND and ERROR.
            if (status != Status.SUC) {
                if (result.containsKey("errMsg") && result.get("errMsg") != null) {
                    errMsg = (String) result.get("errMsg");
                }
            }
        }
        //类型
        if (result.containsKey("cate") && result.get("cate") != null) {
            // An unknown category code gives null, so neither branch below runs and answer and cmd
            // keep their defaults.
            cate = Cates.valueOf((Integer) result.get("cate"));
            if (cate == Cates.NOARML) { // 正常的答案
                if (result.containsKey("answer") && result.get("answer") != null) {
                    Map<String, Object> tempmap = (Map<String, Object>) result.get("answer");
                    //类型
                    answer.type = (Integer) tempmap.get("type");
                    if (answer.type == 1) {
                        // A type-1 answer is a single string, wrapped in a one-element array so
                        // that callers always read an array.
                        String[] qarr = new String[1];
                        qarr[0] = (String) tempmap.get("content");
                        answer.content = qarr;
                    } else if (answer.type == 2) {
                        // A type-2 answer must arrive as an Object[] of strings; a null or empty
                        // array leaves content as it was.
                        Object[] objarr = (Object[]) tempmap.get("content");
                        if (objarr != null && objarr.length > 0) {
                            String[] qarr = new String[objarr.length];
                            for (int i = 0; i < objarr.length; i++) {
                                qarr[i] = (String) objarr[i];
                            }
                            answer.content = qarr;
                        }
                    }
                }
            }else if(cate == Cates.COMMAND){//命令
                if (result.containsKey("cmd") && result.get("cmd") != null) {
                    Map<String, Object> tempmap = (Map<String, Object>) result.get("cmd");
                    //命令id
                    cmd.id = tempmap.get("id") + "";
                    // This id is rewritten to another command id before anything reads cmd.
                    if (cmd.id.equals("1070")) {
                        cmd.id = "1017";
                    }
                    //解析实体
                    Object[] objarr = (Object[]) tempmap.get("words");
                    // Missing words give a null wordsArr rather than an empty array. The loop
                    // condition checks for null as well, so it then runs zero times.
                    cmd.wordsArr = objarr == null ? null : new Word[objarr.length];
                    for (int i = 0; objarr != null && i < objarr.length; i++) {
                        Map<String, Object> map = (Map<String, Object>) objarr[i];
                        Word word = new Word();
                        word.nature = (String) map.get("nature");
                        // Each entity map must hold "word" as an Object[] of strings, and "nature"
                        // as a string.
                        Object[] objarr2 = (Object[]) map.get("word");
                        word.wordArr = new String[objarr2.length];
                        for (int j = 0; j < objarr2.length; j++) {
                            word.wordArr[j] = (String) objarr2[j];
                        }
                        cmd.wordsArr[i] = word;
                    }
                }
            }
        }
        //会话id
        if (result.containsKey("fdTalkLogId") && result.get("fdTalkLogId") != null) {
            fdTalkLogId = (String) result.get("fdTalkLogId");
        }
        // Every parse of a non-null map prints the parsed summary to standard output.
        System.out.println(toString());
    }

    @Override
    public String toString() {
        return "MatchingAnswerResponse [status=" + status + ", errMsg="
                + errMsg + ", cate=" + cate + ", fdTalkLogId=" + fdTalkLogId
                + ", answer=" + answer + ", cmd=" + cmd + "]";
    }

    public static enum Status {
        SUC(0), NOTFIND(1), ERROR(2);

        private int code;

        private Status(int code) {
            this.code = code;
        }

        public int value() {
            return this.code;
        }

        /**
         * Only codes 0, 1 and 2 map to a constant; any other code returns null instead of
         * throwing.
         */
        public static Status valueOf(int code) {
            Status status = null;
            switch (code) {
                case 0:
                    status = Status.SUC;
                    break;
                case 1:
                    status = Status.NOTFIND;
                    break;
                case 2:
                    status = Status.ERROR;
                    break;
            }
            return status;
        }
    }

    public static enum Cates {
        NOARML(0), COMMAND(1);

        private int code;

        private Cates(int code) {
            this.code = code;
        }

        public int value() {
            return this.code;
        }

        /**
         * Only codes 0 and 1 map to a constant; any other code returns null.
         */
        public static Cates valueOf(int code) {
            Cates cates = null;
            switch (code) {
                case 0:
                    cates = Cates.NOARML;
                    break;
                case 1:
                    cates = Cates.COMMAND;
                    break;
            }
            return cates;
        }
    }

    /**
     * Answer is an inner class, so each instance is bound to an enclosing response. content is
     * always an array, whether it holds one answer or several.
     */
    public class Answer {
        public int type;
        public String[] content;

        public Answer() {

        }

        @Override
        public String toString() {
            return "Answer [type=" + type + ", content="
                    + Arrays.toString(content) + "]";
        }
    }

    /**
     * wordsArr holds one Word per entity, with its nature and its word strings, in the order they
     * were received.
     */
    public static class Cmd {
        public String id;

        public Word[] wordsArr;

        @Override
        public String toString() {
            return "Cmd [id=" + id + ", wordsArr=" + Arrays.toString(wordsArr)
                    + "]";
        }

    }
}
