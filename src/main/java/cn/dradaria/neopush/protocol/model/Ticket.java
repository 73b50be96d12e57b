package cn.dradaria.neopush.protocol.model;

import cn.dradaria.neopush.protocol.NeoPushException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connection ticket from the server: {"response":{"ticket":..,"host":..,"port":..}}. Host and port
 * are optional and fall back to the configured push server.
 */
public class Ticket {
    private final String ticket;
    private final String host;
    private final int port;

    public Ticket(String json) throws NeoPushException {
        try {
            JSONObject response = new JSONObject(json).getJSONObject("response");
            ticket = response.getString("ticket");
            host = response.optString("host", null);
            port = response.optInt("port", 0);
        } catch (JSONException e) {
            throw new NeoPushException("bad ticket", e);
        }
    }

    public String getTicket() {
        return ticket;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
