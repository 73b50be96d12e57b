/*
 * Holds constants shared across the VPN SDK: integer run-mode and authentication-result codes, a
 * default connect timeout in seconds, and enums for SDK mode, VPN mode, online status, description
 * language and log level. The authentication codes are not all distinct. AUTH_TYPE_REACQUIRE_SMS
 * and AUTH_TYPE_SMS1 are both 3, and AUTH_TYPE_TWFID and AUTH_TYPE_SESSION are both 16. A received
 * code therefore cannot tell these pairs apart, and a switch cannot list both members of a pair as
 * case labels.
 */
package com.garsadex.ssl;

/**
 * VPN相关的常量
 * 
 */
public interface IConstants
{
    /**
     * VPN当前运行模式:易应用模式
     */
    public static final int VPN_MODE_EASYAPP = 1;
    /**
     * VPN当前运行模式:三层隧道模式
     */
    public static final int VPN_MODE_L3VPN = 2;
    /**
     * sdk运行模式
     */
    public enum SdkMode {
        /**
         * 通用版
         */
        COMMON,
        /**
         * 纯连接bypass版
         */
        BYPASS
    }
    /**
     * VPN当前运行模式
     * EASYAPP，易应用模式
     * L3VPN，三层隧道
     */
    public enum VPNMode {
        /**
         * Ordinals here are 0 and 1, while the matching int constants VPN_MODE_EASYAPP and
         * VPN_MODE_L3VPN are 1 and 2, so converting between them needs an explicit mapping rather
         * than ordinal().
         */
        EASYAPP, L3VPN
    }

    /**
     * 认证结果的常量-未知（认证初始化默认值）
     */
    public static final int AUTH_TYPE_INIT = -1000;
    /**
     * 认证结果的常量-失败
     */
    public static final int AUTH_TYPE_FAIL = -1;
    /**
     * 认证结果的常量-证书认证
     */
    public static final int AUTH_TYPE_CERTIFICATE = 0;
    /**
     * 认证结果的常量-POP3/AD认证
     */
    public static final int AUTH_TYPE_PASSWORD = 1;
    /**
     * 认证结果的常量-CAS4/CAS5动态令牌认证
     */
    public static final int AUTH_TYPE_HARDID = 4;
    /**
     * 认证结果的常量-短信认证
     */
    public static final int AUTH_TYPE_SMS = 2;
    /**
     * 认证结果的常量-短信重获取
     */
    public static final int AUTH_TYPE_REACQUIRE_SMS = 3;
    /**
     * 认证结果的常量-短信认证（与短信重获取同值）
     */
    public static final int AUTH_TYPE_SMS1 = 3;
    /**
     * 认证结果的常量-RADIUS认证
     */
    public static final int AUTH_TYPE_RADIUS = 6;
    /**
     * 认证结果的常量-模板令牌认证
     */
    public static final int AUTH_TYPE_TOKEN = 7;
    /**
     * 认证结果的常量-模板令牌认证(再最后一次登陆时使用)
     */
    public static final int AUTH_TYPE_HARDID_AUTH = 8;
    /**
     * 认证结果的常量-模板令牌认证(收集信息时使用)
     */
    public static final int AUTH_TYPE_HARDID_COLLECT = 9;
    /**
     * 认证结果的常量-本地证书授权
     */
    public static final int AUTH_AUTHORIZATION = 10;
    /**
     * 验证码认证
     */
    public static final int AUTH_TYPE_CODE = 11;
    /**
     * 验证码认证二次
     */
    public static final int AUTH_TYPE_RAND_CODE = 22;
    /**
     * TWFID密码认证
     */
    public static final int AUTH_TYPE_TWFID = 16;
    /**
     * SESSION密码认证
     */
    public static final int AUTH_TYPE_SESSION = 16;
    /**
     * 不认证
     */
    public static final int AUTH_TYPE_NONE = 17;
    
    /**
     * 认证结果常量-重置密码
     */
    public static final int AUTH_TYPE_RENEW_PASSWORD = 18;
    
    /**
     * 认证结果常量-需要旧密码的重置密码
     */
    public static final int AUTH_TYPE_RENEW_PASSWORD_WITH_OLDPASSWORD = 20;
    
    /**
     * 认证结果的常量-ticket认证
     */
    public static final int AUTH_TYPE_TICKET = 0x800;

    /**
     * 30s超时定义
     */
    public static final int AUTH_CONNECT_DEFAULT_TIME_OUT = 30;
    
    
    /**
     * Connection state of the VPN, with only two values and no intermediate connecting state.
     */
    public static enum VPNStatus
    {
        /**
         * Declaration order gives VPNOFFLINE ordinal 0 and VPNONLINE ordinal 1.
         */
        VPNOFFLINE,VPNONLINE
    };
    
    /**
     * sdk 支持的描述语言 
     *
     */
    public static enum DeviceLanguage{
    	/**
    	 * Languages the SDK can describe its messages in; CHINESE has ordinal 0 and ENGLISH
    	 * ordinal 1.
    	 */
    	CHINESE, ENGLISH
    }
    /**
     * 日志等级
     */
    public enum LogLevel{
        /**
         * 输出Info日志
         */
        INFO,
        /**
         * 输出warn日志
         */
        WARN,
        /**
         * 输出Error日志
         */
        ERROR,
        /**
         * 输出Fatal日志
         */
        FATAL

    }
}
