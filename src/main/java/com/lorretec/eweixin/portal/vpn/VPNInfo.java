/*
 * Carries one set of VPN settings (server address, port, account, password, domain and an
 * auto-login flag) between VPNDAO's table rows and Android components. It can travel as a Parcel
 * through writeToParcel and CREATOR, or through Java serialisation. Parcel values are read back by
 * position, so writeToParcel and readFromParcel must keep the same field order.
 */
package com.lorretec.eweixin.portal.vpn;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VPNInfo implements Parcelable, Serializable {
    
    /**
     * Fixed version id for Java serialisation. Changing it makes copies serialised with the old id
     * fail to load.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * VPN 的服务器 ip 地址
     */
    private String ip_address = "";
    
    /**
     * VPN 的服务器端口
     */
    private String port = "";
    
    /**
     * VPN 的账户
     */
    private String vpn_username = "";
    
    /**
     * VPN 的密码
     */
    private String vpn_password = "";
    
    /**
     * VPN 的域名
     */
    private String vpn_domain = "";

    /**
     * 是否自动登录 VPN
     */
    private boolean isAutoLogin;
    
    /**
     * Keeps the field defaults: empty strings and auto-login false.
     */
    public VPNInfo() {
    
    }
    
    /**
     * Leaves the domain at its empty-string default.
     */
    public VPNInfo(boolean isAutoLogin, String ip_address, String port, String vpn_username, String vpn_password) {
        super();
        this.isAutoLogin = isAutoLogin;
        this.ip_address = ip_address;
        this.port = port;
        this.vpn_username = vpn_username;
        this.vpn_password = vpn_password;
    }
    
    public VPNInfo(boolean isAutoLogin, String ip_address, String port, String vpn_username, String vpn_password,String vpn_domain) {
        super();
        this.isAutoLogin = isAutoLogin;
        this.ip_address = ip_address;
        this.port = port;
        this.vpn_username = vpn_username;
        this.vpn_password = vpn_password;
        this.vpn_domain = vpn_domain;
    }
    
    public String getIp_address() {
        return ip_address;
    }
    
    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }
    
    public String getPort() {
        return port;
    }
    
    public void setPort(String port) {
        this.port = port;
    }
    
    public String getVpn_username() {
        return vpn_username;
    }
    
    public void setVpn_username(String vpn_username) {
        this.vpn_username = vpn_username;
    }
    
    public String getVpn_password() {
        return vpn_password;
    }
    
    public void setVpn_password(String vpn_password) {
        this.vpn_password = vpn_password;
    }
    
    public boolean isAutoLogin() {
        return isAutoLogin;
    }
    
    public void setAutoLogin(boolean isAutoLogin) {
        this.isAutoLogin = isAutoLogin;
    }
    
    public String getVpn_domain() {
        return vpn_domain;
    }

    public void setVpn_domain(String vpn_domain) {
        this.vpn_domain = vpn_domain;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Called by CREATOR to rebuild an instance from a parcel written by writeToParcel.
     */
    protected VPNInfo(Parcel in) {
        readFromParcel(in);
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One int followed by five strings, in exactly the order readFromParcel expects; the
        // boolean is stored as 1 or 0.
        dest.writeInt(isAutoLogin ? 1 : 0);
        dest.writeString(ip_address);
        dest.writeString(port);
        dest.writeString(vpn_username);
        dest.writeString(vpn_password);
        dest.writeString(vpn_domain);
    }
    
    public void readFromParcel(Parcel in) {
        // Any nonzero int reads back as true, so the 1 written above round-trips. A string written
        // as null comes back as null, not as the empty default.
        this.isAutoLogin = in.readInt() == 0 ? false : true;
        this.ip_address = in.readString();
        this.port = in.readString();
        this.vpn_username = in.readString();
        this.vpn_password = in.readString();
        this.vpn_domain = in.readString();
    }
    
    /**
     * Parcelable requires this static field so the framework can recreate single VPNInfo objects
     * and arrays of them when unparcelling.
     */
    public static final Creator<VPNInfo> CREATOR = new Creator<VPNInfo>() {
        @Override
        public VPNInfo createFromParcel(Parcel in) {
            return new VPNInfo(in);
        }
        
        @Override
        public VPNInfo[] newArray(int size) {
            return new VPNInfo[size];
        }
    };
    
    @Override
    public String toString() {
        // Prints the auto-login flag, address, port and username. The password key is shown with
        // no value, and the domain is left out.
        return "VPNInfo [isAutoLogin=" + isAutoLogin + ", ip_address=" + ip_address + ", port=" + port + ", vpn_username=" + vpn_username + ", vpn_password=]";
    }
    
}
