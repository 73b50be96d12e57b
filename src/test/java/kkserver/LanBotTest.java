package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.selnotix.kkplus.R;
import com.selnotix.lanbot.view.AIMessageItem;
import com.selnotix.lanbot.view.LanbotActivity;
import com.selnotix.lanbot.view.LanbotSettingActivity;
import com.selnotix.lanbot.webruntime.JS2JavaProxy;
import com.selnotix.lanbot.webruntime.action.ActionFactory;
import com.selnotix.lanbot.webruntime.action.LanBotAction;
import com.selnotix.lanbot.webruntime.action.LanBotCallback;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The robot screen against the server replacement: its AI service and, by the robot's own host names, its command server. */
@RunWith(RobolectricTestRunner.class)
public class LanBotTest {
    static {
        // The robot's host names lead to this machine (the JVM's hosts file), whose command server's certificate is trusted.
        try {
            File hosts = new File(System.getProperty("java.io.tmpdir"), "robot.hosts");
            Files.write(hosts.toPath(), (new String(Files.readAllBytes(Paths.get("/etc/hosts")), StandardCharsets.UTF_8)
                    + "\n127.0.0.1 test.robot-service.example prod.robot-service.example\n").getBytes(StandardCharsets.UTF_8));
            System.setProperty("jdk.net.hosts.file", hosts.getPath());
            System.setProperty("javax.net.ssl.trustStore", "stubs/kkserver/robot.p12");
            System.setProperty("javax.net.ssl.trustStorePassword", "password");
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private KKServer server;

    @After
    public void stop() {
        AppLogin.clear();
        server.stop();
    }

    private static void say(LanbotActivity bot, String text) {
        EditText input = bot.findViewById(R.id.ai_input);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** The robot's answers and errors shown in the chat list. */
    private static List<String> answers(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            AIMessageItem m = (AIMessageItem) list.getAdapter().getItem(i);
            texts.add(m.getMessageType() == AIMessageItem.AIMessageType.ERROR ? m.getErrorText() : m.getAnswer());
        }
        return texts;
    }

    private static boolean shows(ListView list, String text) throws Exception {
        return AppLogin.idleUntil(() -> answers(list).contains(text));
    }

    /** The sure button of the shown confirm pop-up (null while none shows). */
    private static View sureButton() {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View sure = wm.getRootView(name).findViewById(R.id.sure);
            if (sure instanceof Button && ((Button) sure).getText().toString().equals("确定") && sure.isShown()) return sure;
        }
        return null;
    }

    @Test
    public void businessFlowStartsIsSubmittedAndConfirmed() throws Exception {
        server = KKServer.start(0, null);
        AppLogin.loginAs(server, "zhangsan", "123456");
        LanbotSettingActivity settings = Robolectric.buildActivity(LanbotSettingActivity.class).setup().get();
        ((CompoundButton) settings.findViewById(R.id.environment_switch_btn)).setChecked(true);
        LanbotActivity bot = Robolectric.buildActivity(LanbotActivity.class).setup().get();
        ListView list = bot.findViewById(R.id.ai_listview);

        // A question with a space reaches the AI service.
        say(bot, "请假 流程");
        assertTrue(answers(list).toString(), shows(list, "在工作台打开请假应用，填写日期后提交给部门经理审批。"));

        // The flow's command starts the business (startBiz), whose form asks its fields one by one.
        say(bot, "出差申请");
        assertTrue(answers(list).toString(), shows(list, "请填写出差申请。目的地？"));
        say(bot, "北京");
        assertTrue(answers(list).toString(), shows(list, "好的。日期？"));
        // The answer's edit button changes that field, and the changed value is what is submitted.
        int answer = list.getAdapter().getCount() - 1;
        while (((AIMessageItem) list.getAdapter().getItem(answer)).getMessageType() != AIMessageItem.AIMessageType.USER) answer--;
        list.getAdapter().getView(answer, null, list).findViewById(R.id.edit_btn).performClick();
        ((EditText) bot.findViewById(R.id.ai_edit)).setText("上海");
        ((EditText) bot.findViewById(R.id.ai_edit)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(answers(list).toString(), shows(list, "已修改。日期？"));

        // The form page that the command server serves for it holds the form's fields and the page
        // bridge's calls; it gives the last field and submits through that bridge, as its buttons do.
        // The server asks for the confirm, whose answer comes back.
        int form = 0;
        while (((AIMessageItem) list.getAdapter().getItem(form)).getMessageType() != AIMessageItem.AIMessageType.FORM) form++;
        WebView page = list.getAdapter().getView(form, null, list).findViewById(R.id.web);
        String html;
        try (java.io.InputStream in = new java.net.URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String part : new String[] {"name=\"目的地\"", "name=\"日期\"", "lanbot.submitInput(", "lanbot.submitForm(", "lanbot.cancelForm("}) {
            assertTrue(html, html.contains(part));
        }
        JS2JavaProxy bridge = (JS2JavaProxy) shadowOf(page).getJavascriptInterface("__js2java_proxy");
        bridge.action("submitInput", "\1fieldName\2日期\1text\2明天", "cb0");
        assertTrue(answers(list).toString(), shows(list, "好的。都填好了，可以提交。"));
        bridge.action("submitForm", "", "cb1");
        assertTrue(answers(list).toString(), AppLogin.idleUntil(() -> sureButton() != null));
        sureButton().performClick();
        assertTrue(answers(list).toString(), shows(list, "出差申请已提交：目的地 上海，日期 明天。"));

        // A P2P chat with nobody of that name says so, not that the network failed.
        String[] error = new String[1];
        LanBotAction chat = ActionFactory.getInstance().getAction("p2pChat");
        chat.setup2(null, null, bot, new LanBotCallback() {
            @Override public void onResult(Map<String, Object> data, String hintMsg) { error[0] = "result " + hintMsg; }
            @Override public void onError(int retCode, String errMsg) { error[0] = retCode + " " + errMsg; }
        });
        chat.dooo2(null, Map.of("person", "nobody"));
        assertEquals("9 找不到对应的人员：nobody", error[0]);
    }

    @Test
    public void editedQuestionIsAskedAgain() throws Exception {
        server = KKServer.start(0, null);
        AppLogin.loginAs(server, "zhangsan", "123456");
        LanbotSettingActivity settings = Robolectric.buildActivity(LanbotSettingActivity.class).setup().get();
        ((CompoundButton) settings.findViewById(R.id.environment_switch_btn)).setChecked(true);
        LanbotActivity bot = Robolectric.buildActivity(LanbotActivity.class).setup().get();
        ListView list = bot.findViewById(R.id.ai_listview);
        say(bot, "请假 流程");
        assertTrue(answers(list).toString(), shows(list, "在工作台打开请假应用，填写日期后提交给部门经理审批。"));

        // The question's edit button opens the edit box; the changed text matches two questions,
        // whose list is titled with that text.
        int user = 0;
        while (((AIMessageItem) list.getAdapter().getItem(user)).getMessageType() != AIMessageItem.AIMessageType.USER) user++;
        list.getAdapter().getView(user, null, list).findViewById(R.id.edit_btn).performClick();
        assertEquals(View.VISIBLE, bot.findViewById(R.id.ai_edit_layout).getVisibility());
        EditText edit = bot.findViewById(R.id.ai_edit);
        edit.setText("请假 会议室");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        String hint = bot.getString(R.string.ai_string_question_array_hint);
        assertTrue(answers(list).toString(), shows(list, hint));
        ViewGroup panel = list.getAdapter().getView(answers(list).indexOf(hint), null, list).findViewById(R.id.qu_array_container);
        assertEquals("请假 会议室", ((TextView) ((ViewGroup) panel.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
