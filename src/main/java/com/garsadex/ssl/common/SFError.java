/*
 * Maps an ErrorCode constant to a fixed Chinese message for login and tunnel failures. The one
 * static method switches over the enum, assigns one literal per case and returns it. There is no
 * shared state and no call order to keep. Codes without a case get a generic unknown-error message
 * instead of failing.
 */
package com.garsadex.ssl.common;

/**
 * Has no fields, so the lookup below depends only on its argument and gives the same answer from
 * any thread.
 */
public class SFError {
    /**
     * A null errCode throws NullPointerException, because switching on a null enum reference fails
     * before any case is tried. Each result is a string literal, so the same code always yields
     * the same interned String instance.
     */
    public static String getErrorDesc(ErrorCode errCode) {
        // Left unassigned here on purpose: every case and the default assign it, which is what
        // lets the compiler accept the final return.
        String desc;

        // Each case needs its break. Without one, control falls through and the next case
        // overwrites desc. For example, SF_ERROR_SERVER_BUSY would then return the time-window
        // message.
        switch (errCode) {
            // Server-side policy refusals: a busy server, login outside the allowed time window, a
            // disabled or mismatched authentication, and licence or group online-user limits.
            case SF_ERROR_SERVER_BUSY:
                desc = "操作失败，可能服务器太忙";
                break;

            case SF_ERROR_TIME_DENY:
                desc = "非允许时间段，禁止登录";
                break;

            case SF_ERROR_AUTH_TYPE_DISABLE:
                desc = "未启用此认证，访问被拒绝";
                break;

            case SF_ERROR_NOT_SAME_USER:
                desc = "登录失败，前一认证与当前认证非同一用户";
                break;

            case SF_ERROR_AUTH_COMBINATION_INVALID:
                desc = "不支持此种认证组合方式";
                break;

            case SF_ERROR_LICENSED_USER_LIMIT:
                desc = "系统已到达最大授权用户限制";
                break;

            case SF_ERROR_GROUP_USER_LIMIT:
                desc = "您所在用户组已达到最大在线用户限制";
                break;

            // Brute-force protection. Account and IP locks refuse login. The two word-verification
            // codes instead mean a graphic captcha is now required.
            case SF_ERROR_ACCOUNT_LOCKED:
                desc = "用户尝试暴破登录，已被系统锁定";
                break;

            case SF_ERROR_IP_LOCKED:
                desc = "ip地址尝试暴破登录，已被系统锁定";
                break;

            case SF_ERROR_IP_NEED_WORD_VERIFICATION:
                desc = "ip地址尝试暴破登录，启用图形校验码";
                break;

            // Password, user-state and captcha results. SF_ERROR_USER_TIMEOUT covers both timeout
            // and logout in one message.
            case SF_ERROR_PASSWOR_INVALID:
                desc = "用户名或者密码错误";
                break;

            case SF_ERROR_USER_EXPIRE:
                desc = "用户已过期";
                break;

            case SF_ERROR_USER_DISABLE:
                desc = "用户被禁用";
                break;
            case SF_ERROR_USER_TIMEOUT:
                desc = "用户已超时或注销";
                break;
            case SF_ERROR_CHARACTERS_INCORRECT:
                desc = "校验码错误或校验码已过期";
                break;
            case SF_ERROR_USER_NEED_WORD_VERIFICATION:
                desc = "用户名或密码错误，启用图形校验码";
                break;

            // Certificate checks: validity, revocation, encoding, signature and validity dates.
            // The encoding case tells the user to contact an administrator.
            case SF_ERROR_CERTIFICATE_INVALID:
                desc = "证书不合法";
                break;

            case SF_ERROR_CERTIFICATE_AUTH_DISABLE:
                desc = "证书认证被禁用";
                break;

            case SF_ERROR_CERTIFICATE_REVOKED:
                desc = "证书已经被撤消";
                break;

            case SF_ERROR_CERTIFICATE_CODE_ERR:
                desc = "证书编码设置有误，请联系管理员";
                break;

            case SF_ERROR_CERTIFICATE_SIGN_INVALID:
                desc = "证书签名无效";
                break;

            case SF_ERROR_CERTIFICATE_NOT_EFFECT:
                desc = "证书还未生效";
                break;

            case SF_ERROR_CERTIFICATE_EXPIRE:
                desc = "证书已经过期";
                break;

            // SMS second factor: a failed send, a wrong code, or a missing or mismatched phone
            // number.
            case SF_ERROR_SEND_SMS_MESSAGE:
                desc = "发送短信失败";
                break;

            case SF_ERROR_SMS_PASSWORD_INVALID:
                desc = "短信验证码错误";
                break;

            case SF_ERROR_NOT_SET_PHONE_NUMBER:
                desc = "用户未设置手机号码，无法进行短信认证";
                break;

            case SF_ERROR_PHONE_NUMBER_INCORRECT:
                desc = "提交的手机号码错误，无法进行短信认证";
                break;

            // EMM licensing and hardware-ID checks. SF_ERROR_HID_EXIST_NOTPASSED and
            // SF_ERROR_HID_FAILED both tell the user to wait for administrator approval.
            case SF_ERROR_EMM_NOT_AUTHORZATION:
                desc = "EMM授权不通过，请联系管理员更新授权";
                break;
            case SF_ERROR_EMM_DEVICE_LIMIT:
                desc = "EMM授权达到最大数";
                break;
            case SF_ERROR_EMM_DEVICE_FROZEN:
                desc = "EMM授权被冻结";
                break;
            case SF_ERROR_HID_VERIFY_FAILED:
                desc = "硬件特征码验证失败";
                break;
            case SF_ERROR_HID_EXIST_NOTPASSED:
                desc = "存在未审批的硬件特征码,等待管理员审批";
                break;
            case SF_ERROR_HID_INVALID:
                desc = "用户超时或硬件特征码无效输入";
                break;
            case SF_ERROR_HID_LIMIT:
                desc = "硬件特征数达到最大值";
                break;
            case SF_ERROR_HID_UPDATE_FAILED:
                desc = "更新硬件特征码失败";
                break;
            case SF_ERROR_HID_GROUP_LIMIT:
                desc = "硬件特征码达到组用户最大限制";
                break;
            case SF_ERROR_HID_SN_LIMIT:
                desc = "硬件特征码达到授权限制";
                break;
            case SF_ERROR_HID_FAILED:
                desc = "当前终端未经过硬件特征码验证，请等待管理员审批";
                break;
            case SF_ERROR_NO_EXTERNAL_SERVER:
                desc = "没有对应的外部认证服务器，认证失败";
                break;
            case SF_ERROR_TOKEN_PASSWORD_INCORRECT:
                desc = "动态令牌密码错误";
                break;
            case SF_ERROR_CHALLENGE_FAILED:
                desc = "挑战认证失败";
                break;
            case SF_ERROR_CHALLENGE_TIMEOUT:
                desc = "radius挑战超时";
                break;
            // Client-side connection errors. SF_ERROR_URL_INVALID reports an empty VPN address,
            // while a malformed one uses SF_ERROR_ADDRESS_FORMAT.
            case SF_ERROR_CONNECT_VPN_FAILED:
                desc = "连接VPN服务器错误，请检查网络";
                break;
            case SF_ERROR_URL_INVALID:
                desc = "VPN地址为空";
                break;
            case SF_ERROR_DOMAN_RESOLVE_FAILED:
                desc = "域名解析失败";
                break;
            case SF_ERROR_CRACKED_PHONE:
                desc = "越狱手机禁止登录";
                break;
            case SF_ERROR_SELECT_LINE_FAILED:
                desc = "VPN选路失败";
                break;
            case SF_ERROR_NET_INVALID:
                desc = "当前网络不可用";
                break;
            case SF_ERROR_ADDRESS_FORMAT:
                desc = "VPN地址格式有误";
                break;
            // Request and session state errors. SF_ERROR_STATUS_ERROR asks the user to log out
            // before logging in again.
            case SF_ERROR_AUTH_PARAM_EMPTY:
                desc = "认证参数为空";
                break;
            case SF_ERROR_AUTH_TYPE_INVALID:
                desc = "用的方法与当前认证方式不一致";
                break;
            case SF_ERROR_CERTIFICATE_NOT_EXIST:
                desc = "证书不存在";
                break;
            case SF_ERROR_CERTIFICATE_TYPE_ERROR:
                desc = "证书类型获取失败";
                break;
            case SF_ERROR_TICKET_AUTH_DISABLE:
                desc = "免密认证不可用";
                break;
            case SF_ERROR_BUILD_REQUEST:
                desc = "请求参数错误";
                break;
            case SF_ERROR_SESSION_INVALID:
                desc = "session无效";
                break;
            case SF_ERROR_AUTH_TYPE_UNSPPORT:
                desc = "不支持此认证类型";
                break;
            case SF_ERROR_STATUS_ERROR:
                desc = "登录VPN状态错误，注销后再进行登录";
                break;
            case SF_ERROR_HID_GET_ERROR:
                desc = "读取硬件特征码失败";
                break;
            case SF_ERROR_AUTH_INIT_ERROR:
                desc = "VPN初始化失败";
                break;
            case SF_ERROR_START_L3VPN_FAILED:
                desc = "启动L3VPN失败";
                break;
            // Password-change results. SF_ERROR_CHPWD_TIMEOUT's text also appears within
            // SF_ERROR_USER_TIMEOUT's, so the text alone cannot tell these codes apart.
            case SF_ERROR_CHPWD_TIMEOUT:
                desc = "用户超时";
                break;
            case SF_ERROR_CHPWD_NO_PERMISSION:
                desc = "不属于本地密码认证用户";
                break;
            case SF_ERROR_CHPWD_GETINFO_FAIL:
                desc = "获取用户信息失败";
                break;
            case SF_ERROR_CHPWD_WRONG_PWD:
                desc = "密码输入错误";
                break;
            case SF_ERROR_CHPWD_SAFE_POLICY:
                desc = "不符合密码策略";
                break;
            case SF_ERROR_CHPWD_FAILED:
                desc = "修改密码请求错误";
                break;
            case SF_ERROR_VPN_NOT_LOGIN:
                desc = "VPN未登录";
                break;
            case SF_ERROR_NEW_PASSWORD_SAME_AS_OLD:
                desc = "新密码与原密码不能相同";
                break;
            case SF_ERROR_FORWARD_FAILED:
                desc = "转发线程启动失败";
                break;
            case SF_ERROR_OUT_OF_MEMORY:
                desc = "内存不足";
                break;
            // Reached by any ErrorCode constant with no case above. It gives the generic
            // unknown-error text, so the result is non-null for every non-null input.
            default:
                desc = "未知错误";
                break;
        }
        return desc;
    }

}
