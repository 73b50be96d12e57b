/*
 * Mutable holder for one VPN login profile: server host and port, account, password and domain. It
 * also carries flags that tell a form whether the host, account and password may be edited,
 * whether the details are protected and whether to log in automatically. It does no validation or
 * conversion: each setter stores its argument as given, and each getter returns it unchanged.
 */
package com.lorretec.eweixin.portal.vpn;

public class VPNContext {
    
    /**
     * 自动登录
     */
    private boolean autoAuth = false;
    
    /**
     * 地址
     */
    private String host;
    
    /**
     * 端口号
     */
    private String port;
    
    /**
     * VPN用户名
     */
    private String userName;
    
    /**
     * VPN密码
     */
    private String passWord;
    
    /**
     * 地址是否可编辑
     */
    private boolean hostEditable;
    
    /**
     * 信息是否保护
     */
    private boolean infoProtected;
    
    /**
     * VPN账号是否可编辑
     */
    private boolean accountEditable = true;
    
    /**
     * VPN密码是否可编辑
     */
    private boolean passwordEditable = true;
    
    /**
     * VPN账号编辑规则提示
     */
    private String hint = "";
    
    /**
     * 域名
     */
    private String domain;
    
    public boolean isAutoAuth() {
        return autoAuth;
    }
    
    /**
     * Only a stored flag; nothing in this class starts a login when it is true.
     */
    public void setAutoAuth(boolean autoAuth) {
        this.autoAuth = autoAuth;
    }
    
    public String getHost() {
        return host;
    }
    
    public void setHost(String host) {
        this.host = host;
    }
    
    /**
     * The port is kept as text, so a value such as "443" is not checked here for digits or range.
     */
    public String getPort() {
        return port;
    }
    
    public void setPort(String port) {
        this.port = port;
    }
    
    public String getUserName() {
        return userName;
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    public String getPassWord() {
        return passWord;
    }
    
    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
    
    public boolean isHostEditable() {
        return hostEditable;
    }
    
    public void setHostEditable(boolean hostEditable) {
        this.hostEditable = hostEditable;
    }
    
    public boolean isInfoProtected() {
        return infoProtected;
    }
    
    public void setInfoProtected(boolean infoProtected) {
        this.infoProtected = infoProtected;
    }
    
    /**
     * The hint starts as an empty string rather than null, so it can be shown without a null check
     * unless someone sets null explicitly.
     */
    public String getHint() {
        return hint;
    }
    
    public void setHint(String hint) {
        this.hint = hint;
    }
    
    /**
     * Account and password editing default to true, while host editing, infoProtected and autoAuth
     * default to false. A fresh instance therefore allows credential changes but not server
     * changes.
     */
    public boolean isAccountEditable() {
        return accountEditable;
    }
    
    public void setAccountEditable(boolean accountEditable) {
        this.accountEditable = accountEditable;
    }
    
    public boolean isPasswordEditable() {
        return passwordEditable;
    }
    
    public void setPasswordEditable(boolean passwordEditable) {
        this.passwordEditable = passwordEditable;
    }
    
    public String getDomain() {
        return domain;
    }
    
    public void setDomain(String domain) {
        this.domain = domain;
    }
    
    @Override
    public String toString() {
        // Lists all eleven fields in declaration order. A null string prints inside its quotes,
        // for example host='null'.
        return "VPNContext{" + "autoAuth=" + autoAuth + ", host='" + host + '\'' + ", port='" + port + '\''
                + ", userName='" + userName + '\'' + ", passWord='" + passWord + '\'' + ", hostEditable="
                + hostEditable + ", infoProtected=" + infoProtected + ", accountEditable=" + accountEditable
                + ", passwordEditable=" + passwordEditable + ", hint='" + hint + '\'' + ", domain='" + domain + '\''
                + '}';
    }
}
