/*
 * Turns a decoded command-interface response map into typed fields: the error code and message,
 * the rule, field and screen ids, and a nested command with its choices, parameters and data rows.
 * parseParam fills the nested Data and Cmd objects, which are created with the response, so it
 * never has to null-check them. The int-coded enums translate wire numbers into constants, and
 * each returns null for an unknown code. When errcode is zero only "data" is read, and when it is
 * non-zero only "errmsg" is read.
 */
package com.selnotix.lanbot.bean.rsp;

import com.selnotix.lanbot.innerbean.Choice;
import com.selnotix.lanbot.server.Rsp;
import com.selnotix.lanbot.view.AIMessageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 命令接口响应
 */
public class CommandResponse extends Rsp {

    /**
     * Zero means success and selects the "data" branch of parseParam; any other value selects the
     * error-message branch.
     */
    private int errcode;
    private String errmsg;
    /**
     * Created eagerly so that parseParam can write into data.cmd and data.data directly and
     * getData is non-null unless setData(null) is called.
     */
    private Data data = new Data();


    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Reads nothing at all when "errcode" is absent or null, so every field keeps its default.
     * Each optional key is checked for presence and non-null before it is cast, so absent keys
     * leave the previous or default value in place.
     */
    @Override
    protected void parseParam(Map<String, Object> result) {
        if (result == null) return;
        //错误
        if (result.containsKey("errcode") && result.get("errcode") != null) {
            // The cast requires an Integer; a Long or Double under this key throws
            // ClassCastException.
            errcode = (Integer) result.get("errcode");
            if (errcode != 0) {
                if (result.containsKey("errmsg") && result.get("errmsg") != null) {
                    errmsg = (String) result.get("errmsg");
                }
            } else {

                //请求正确
                if (result.containsKey("data") && result.get("data") != null) {
                    // The nested objects must be HashMap instances, not just any Map, or the cast
                    // fails.
                    HashMap<String, Object> datamap = (HashMap<String, Object>) result.get("data");
                    if (datamap.containsKey("ruleInstId") && datamap.get("ruleInstId") != null) {
                        data.ruleInstId = (Integer) datamap.get("ruleInstId");
                    }
                    if (datamap.containsKey("fieldName") && datamap.get("fieldName") != null) {
                        // The wire key "fieldName" is stored in fieldId.
                        data.fieldId = (String) datamap.get("fieldName");
                    }
                    if (datamap.containsKey("fieldInputType") && datamap.get("fieldInputType") != null){
                        // A wire value of 4 marks a client-supplied field and any other value,
                        // such as 1 or 2, marks a user-supplied field; an absent key keeps the
                        // default User. The wire value 4 is not the Client code (2), so value()
                        // does not give back what was received.
                        if((Integer) datamap.get("fieldInputType") == 4){
                            data.fieldSupply = FieldSupply.Client;
                        }else {
                            data.fieldSupply = FieldSupply.User;
                        }
                    }
                    if (datamap.containsKey("fieldType") && datamap.get("fieldType") != null) {
                        // Stays 0 when absent because the field is a primitive int.
                        data.clientSupplyType = (Integer) datamap.get("fieldType");
                    }
                    if (datamap.containsKey("sceenId") && datamap.get("sceenId") != null) {
                        data.sceenId = (Integer) datamap.get("sceenId");
                    }
                    if (datamap.containsKey("data") && datamap.get("data") != null) {
                        data.data.jsonMap = (HashMap<String, Object>) datamap.get("data");
                    }
                    if (datamap.containsKey("cmd") && datamap.get("cmd") != null) {
                        HashMap<String, Object> cmdmap = (HashMap<String, Object>) datamap.get("cmd");
                        if (cmdmap.containsKey("retType") && cmdmap.get("retType") != null) {
                            // Codes outside 1 to 3 give null because RetType.valueOf has no
                            // default case.
                            data.cmd.retType = RetType.valueOf((Integer) cmdmap.get("retType"));
                        }
                        if (cmdmap.containsKey("cmdType") && cmdmap.get("cmdType") != null) {
                            data.cmd.cmdType = CmdType.valueOf((Integer) cmdmap.get("cmdType"));
                        }
                        if (cmdmap.containsKey("choiceList") && cmdmap.get("choiceList") != null) {
                            // The list must arrive as Object[]; a java.util.List here throws
                            // ClassCastException. An empty array leaves choiceList null rather
                            // than empty.
                            Object[] cl = (Object[]) cmdmap.get("choiceList");
                            if (cl != null && cl.length > 0) {
                                data.cmd.choiceList = new Choice[cl.length];
                                for (int i = 0; i < cl.length; i++) {
                                    // Each element must be a Map; missing "id" or "value" keys
                                    // give null in the Choice.
                                    Map<String, Object> map = (Map<String, Object>) cl[i];
                                    Choice choice = new Choice();
                                    choice.id = (String) map.get("id");
                                    choice.value = (String) map.get("value");
                                    choice.order = (Integer) map.get("order");
                                    data.cmd.choiceList[i] = choice;
                                }
                            }
                        }
                        if (cmdmap.containsKey("choiceType") && cmdmap.get("choiceType") != null) {
                            data.cmd.choiceType = AIMessageItem.ChoiceType.valueOf((Integer) cmdmap.get("choiceType"));
                        }
                        if (cmdmap.containsKey("url") && cmdmap.get("url") != null) {
                            data.cmd.url = (String) cmdmap.get("url");
                        }
                        if (cmdmap.containsKey("voice") && cmdmap.get("voice") != null) {
                            data.cmd.voice = (String) cmdmap.get("voice");
                        }
                        //data返回
                        if (cmdmap.containsKey("data") && cmdmap.get("data") != null) {
                            // This runs after the outer "data" key is handled, so a "data" map
                            // inside cmd replaces the one taken from the outer level; if only one
                            // of them is present, that one is kept.
                            HashMap<String, Object> datadatamap = (HashMap<String, Object>) cmdmap.get("data");
                            data.data.jsonMap = datadatamap;
                        }
                        if (cmdmap.containsKey("cmdStr") && cmdmap.get("cmdStr") != null) {
                            data.cmd.cmdStr = (String) cmdmap.get("cmdStr");
                            // "cmdParams" is read only when "cmdStr" is present, so parameters
                            // sent without a command string leave cmdData null.
                            if (cmdmap.containsKey("cmdParams") && cmdmap.get("cmdParams") != null) {
                                data.cmd.cmdData = (HashMap<String, Object>) cmdmap.get("cmdParams");
                            }
                        }
                        if (cmdmap.containsKey("cmdId") && cmdmap.get("cmdId") != null) {
                            data.cmd.cmdId = (Integer) cmdmap.get("cmdId");
                        }

                        if(cmdmap.containsKey("showType") && cmdmap.get("showType") != null){
                            // The cast unboxes an Integer; when the key is absent, showType stays
                            // 0.
                            data.cmd.showType = (int) cmdmap.get("showType");
                        }

                        if(cmdmap.containsKey("dataList") && cmdmap.get("dataList") != null){
                            // Elements that are not HashMap instances are skipped, so dataList can
                            // be shorter than the array. Rows are appended to the existing list
                            // and the list is never cleared, so parsing twice on one object
                            // accumulates rows.
                            Object[] dl = (Object[]) cmdmap.get("dataList");
                            if (dl != null && dl.length > 0) {
                                for (int i = 0; i < dl.length; i++) {
                                    Object obj = dl[i];
                                    if(obj instanceof HashMap){
                                        HashMap<String,Object> map = (HashMap<String,Object>)obj;
                                        data.cmd.dataList.add(map);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Wire codes for the kind of command: 1 to 8 form one block and 256 to 258 another.
     */
    public static enum CmdType {
        CHOICES(1),
        INPUT(2),
        TIP(3),
        PAGE(4),
        ERROER(5),
        COMPLETE(6),
        DATA(7),
        COMMAND(8),
        EDIT(256),
        CANCEL(257),
        SUBMIT(258);

        private int code;

        private CmdType(int code) {
            this.code = code;
        }

        public int value() {
            return this.code;
        }

        /**
         * Overloads the built-in valueOf(String) with an int lookup; codes outside the listed set,
         * such as 0 or 9, return null.
         */
        public static CmdType valueOf(int code) {
            CmdType type = null;
            switch (code) {
                case 1:
                    type = CmdType.CHOICES;
                    break;
                case 2:
                    type = CmdType.INPUT;
                    break;
                case 3:
                    type = CmdType.TIP;
                    break;
                case 4:
                    type = CmdType.PAGE;
                    break;
                case 5:
                    type = CmdType.ERROER;
                    break;
                case 6:
                    type = CmdType.COMPLETE;
                    break;
                case 7:
                    type = CmdType.DATA;
                    break;
                case 8:
                    type = CmdType.COMMAND;
                    break;
                case 256:
                    type = CmdType.EDIT;
                    break;
                case 257:
                    type = CmdType.CANCEL;
                    break;
                case 258:
                    type = CmdType.SUBMIT;
                    break;
            }
            return type;
        }
    }

    /**
     * Wire codes 1 to 3 carried in "retType"; valueOf returns null for any other code.
     */
    public static enum RetType {
        NEW(1), KEEP(2), COMPLETE(3);

        private int code;

        private RetType(int code) {
            this.code = code;
        }

        public int value() {
            return this.code;
        }

        public static RetType valueOf(int code) {
            RetType type = null;
            switch (code) {
                case 1:
                    type = RetType.NEW;
                    break;
                case 2:
                    type = RetType.KEEP;
                    break;
                case 3:
                    type = RetType.COMPLETE;
                    break;
            }
            return type;
        }
    }

    /**
     * Who supplies a field's value. parseParam derives it from "fieldInputType" and does not use
     * valueOf(int).
     */
    public static enum FieldSupply {
        User(1), Client(2);

        private int code;

        private FieldSupply(int code) {
            this.code = code;
        }

        public int value() {
            return this.code;
        }

        /**
         * Only 1 and 2 map to a constant; any other code returns null.
         */
        public static FieldSupply valueOf(int code) {
            FieldSupply type = null;
            switch (code) {
                case 1:
                    type = FieldSupply.User;
                    break;
                case 2:
                    type = FieldSupply.Client;
                    break;
            }
            return type;
        }
    }

    /**
     * The payload of a successful response. The Integer ids stay null when absent,
     * clientSupplyType defaults to 0 and fieldSupply defaults to User.
     */
    public static class Data {
        public Integer ruleInstId;
        public String fieldId;
        public int clientSupplyType;
        public Integer sceenId;
        public FieldSupply fieldSupply = FieldSupply.User;
        public Cmd cmd = new Cmd();
        public com.selnotix.lanbot.innerbean.Data data = new com.selnotix.lanbot.innerbean.Data();
    }

    /**
     * Command details read from the "cmd" sub-map. The enum fields stay null when their key is
     * absent or holds an unknown code.
     */
    public static class Cmd {
        public RetType retType;
        public CmdType cmdType;
        public Choice[] choiceList;
        public AIMessageItem.ChoiceType choiceType;
        public String url;
        public String voice;

        //命令数据
        public String cmdStr;
        /**
         * Holds the "cmdParams" map as received; it is set only together with cmdStr.
         */
        public HashMap<String, Object> cmdData;
        public Integer cmdId;
        public int showType;
        /**
         * Starts empty and is never replaced, so callers can iterate it without a null check.
         */
        public ArrayList<HashMap<String,Object>> dataList = new ArrayList<>();

    }
}
