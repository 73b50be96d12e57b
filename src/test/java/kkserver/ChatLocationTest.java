package kkserver;

import static kkserver.ChatScreenTest.last;
import static kkserver.ChatScreenTest.lastRow;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorretec.common.db.DBHelper;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portalUI.chat.ChatToolInfo;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.chat.map.ChatLocationMsgActivity;
import com.lorretec.eweixin.portalUI.chat.map.ShowMapDetailActivity;
import com.lorretec.eweixin.portalUI.item.LocationItemReceive;
import com.lorretec.eweixin.portalUI.item.LocationItemSend;
import com.lorretec.eweixin.portalUI.item.LocationItemView;
import com.selnotix.kkplus.R;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * zhangsan sends lisi a place from the phone chat's location tool (the BaiduMap module is on); the
 * map SDK's stand-ins locate the device and search places through Android's location service and
 * geocoder, which the test gives a fix and the addresses it knows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatLocationTest.Places.class)
public class ChatLocationTest {
    private KKServer server;

    @After
    public void stop() {
        com.lorretec.easymi.portal.PortalInitor.getInstance().release(RuntimeEnvironment.getApplication());
        AppLogin.clear();
        if (server != null) server.stop();
    }

    /** The device's geocoder: the addresses that it knows, near the device or not. */
    @Implements(Geocoder.class)
    public static class Places {
        static final List<Address> known = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return known.subList(0, Math.min(max, known.size()));
        }

        static void add(String name, String line, double latitude, double longitude) {
            Address a = new Address(Locale.CHINA);
            a.setFeatureName(name);
            a.setAddressLine(0, line);
            a.setLatitude(latitude);
            a.setLongitude(longitude);
            known.add(a);
        }
    }

    @Test
    public void aPlaceFromTheLocationTool() throws Exception {
        server = KKServer.start(0, null);
        assertNotNull(AppLogin.loginAs(server, "zhangsan", "123456"));
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null));
        ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.P2P, 1002, "李四", true);
        KKChatMessageActivity screen = ChatScreenTest.open(session.localSessionId);

        // the device's fix, and the places its geocoder knows: two office buildings near it, a park, one office 8 km off
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setAccuracy(20);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
        Places.add("北站写字楼", "静安区天目西路1号", 31.3020, 121.4737);
        Places.add("南京路写字楼", "黄浦区南京东路100号", 31.2340, 121.4760);
        Places.add("人民公园", "黄浦区南京西路231号", 31.2320, 121.4710);
        Places.add("人民广场写字楼", "黄浦区人民大道200号", 31.2310, 121.4740);

        // the tool panel's location tool opens the picker; it lists the office buildings near the fix, nearest first
        screen.findViewById(R.id.send_plus).performClick();
        GridView tools = screen.findViewById(R.id.tools_gridview);
        for (int i = 0; i < tools.getAdapter().getCount(); i++) {
            if (screen.getString(R.string.m02_chat_tool_location).equals(((ChatToolInfo) tools.getAdapter().getItem(i)).toolName)) {
                tools.performItemClick(null, i, i);
            }
        }
        Intent pick = AppLogin.nextStarted(screen);
        assertEquals(ChatLocationMsgActivity.class.getName(), pick.getComponent().getClassName());
        ChatLocationMsgActivity picker = Robolectric.buildActivity(ChatLocationMsgActivity.class, pick).setup().get();
        ListView places = picker.findViewById(R.id.ll_bankCard);
        assertTrue("places", AppLogin.idleUntil(() -> places.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) places.getAdapter()).getWrappedAdapter().getCount() == 2));

        // "back to my place" centres the map on the fix again and lists the same places
        ChatScreenTest.press(picker.findViewById(R.id.scan_code_layout), false);
        assertTrue("places again", AppLogin.idleUntil(() -> places.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) places.getAdapter()).getWrappedAdapter().getCount() == 2 && !picker.findViewById(R.id.iv_mybank).isShown()));

        // zhangsan taps the second one and confirms: it goes to lisi as a location message, a location row on his screen
        places.performItemClick(null, 2, 2);
        picker.findViewById(R.id.image_info2).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue("sent", AppLogin.idleUntil(() -> last(screen).contentType == EContentType.Location
                && last(screen).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS && lastRow(screen) instanceof LocationItemSend));
        ChatService chat = (ChatService) server.adapter.find(Ice.Util.stringToIdentity("KK.MessageSession.ID"));
        ChatService.Conversation withLisi = null;
        byte[] sent = null;
        synchronized (server) {
            for (ChatService.Conversation c : chat.conversations.values()) {
                if (c.type == ChatService.P2P && c.pair[0] + c.pair[1] == 1001 + 1002) withLisi = c;
            }
            sent = withLisi.messages.get(withLisi.messages.size() - 1).content;
        }
        JsonObject place = JsonParser.parseString(new String(sent, StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("南京路写字楼", place.get("title").getAsString());
        assertEquals("黄浦区南京东路100号", place.get("address").getAsString());
        assertEquals(31.234, Double.parseDouble(place.get("latitude").getAsString()), 1e-9);

        // the same place from lisi is a received location row; a tap on its map opens the map of the place
        synchronized (server) {
            chat.send(withLisi, new KK.SessionMessage6e(0, KK.EMessageType.Common, 0, 1002, "", "", "", 0, 0, 0, EContentType.Location.value(),
                    sent, "", 0, 0, 0, "", 0, KK.EState.InValid, null, null));
        }
        assertTrue("received", AppLogin.idleUntil(() -> last(screen).senderId == 1002 && lastRow(screen) instanceof LocationItemReceive));
        LocationItemView view = find(lastRow(screen));
        assertEquals("南京路写字楼", ((TextView) view.getChildAt(0)).getText().toString());
        assertNotNull("the map's plain placeholder", view.getChildAt(2).getBackground());
        view.getChildAt(2).performClick();
        Intent map = AppLogin.nextStarted(screen);
        assertEquals(ShowMapDetailActivity.class.getName(), map.getComponent().getClassName());
        ShowMapDetailActivity detail = Robolectric.buildActivity(ShowMapDetailActivity.class, map).setup().visible().get();
        assertEquals("黄浦区南京东路100号", ((TextView) detail.findViewById(R.id.deleteTextView)).getText().toString());
        // the title bar on top, the map, the place's name and address, and the button that opens the choice of map apps
        int[] order = {R.id.title_layout, R.id.tvItemSummary, R.id.title_line, R.id.deleteTextView, R.id.bottom};
        for (int i = 1; i < order.length; i++) {
            int[] above = new int[2], below = new int[2];
            detail.findViewById(order[i - 1]).getLocationInWindow(above);
            detail.findViewById(order[i]).getLocationInWindow(below);
            assertTrue(i + " below " + (i - 1), detail.findViewById(order[i]).getHeight() > 0 && below[1] >= above[1] + detail.findViewById(order[i - 1]).getHeight());
        }
        ChatScreenTest.press(detail.findViewById(R.id.bottom), false);
        assertTrue(AppLogin.shownTexts().contains(detail.getString(R.string.m05_no_function_map)));
    }

    private static LocationItemView find(View v) {
        if (v instanceof LocationItemView) return (LocationItemView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            LocationItemView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
