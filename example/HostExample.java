// The host example: it plays the host app's part around the plug-in, under Robolectric (the
// Android host here), and no more. Run it with the README's start command:
//   mvn -B -Pexample test [-Duid=100] [-Dstate=<base64 of a packed RollGamblingStateNotify>]
// It prints the requests the plug-in sent to the game-server stand-in, the host calls it made and
// the panel's texts, and writes target/host-example.png.
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.host.Host;
import com.yy.mobile.rollgamebling.BasePluginEntryPoint;
import com.yy.mobile.rollgamebling.R;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.ent.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {

    @Test
    public void host() throws Exception {
        // 1. the host's state that the plug-in reads
        Host.context = RuntimeEnvironment.getApplication();
        Host.uid = Long.parseLong(System.getProperty("uid", "100"));
        Host.channel = new ChannelInfo();
        Host.channel.topSid = 1000;
        Host.channel.subSid = 2000;

        // 2. load the plug-in; ParallelInit runs its step
        BasePluginEntryPoint.INSTANCE.initialize(new IPluginManager() {
        });
        idle();

        // 3. start it, with the start state when one is given
        Intent start = new Intent("PLUGINCNETER_PLUGIN_START");
        start.putExtra("pluginid", "7");
        String state = System.getProperty("state", "");
        if (!state.isEmpty()) {
            HashMap<String, String> msg = new HashMap<>();
            msg.put("sMaxType", "3011");
            msg.put("sMinType", "1");
            msg.put("base64_data", state);
            start.putExtra("msgtype", msg);
        }
        BasePluginEntryPoint.INSTANCE.mainEntry(start, null, null);
        idle();

        // 4. when the plug-in asks for its parent view, show it in an activity's content layer
        FragmentActivity activity = null;
        if (Host.calls.contains("requestParentViewGroup 7 0")) {
            activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Intent show = new Intent("ACTION_PLUGIN_VIEW");
            show.putExtra("pluginid", "7");
            show.putExtra("command", "onShow");
            BasePluginEntryPoint.INSTANCE.mainEntry(show, activity, (ViewGroup) activity.findViewById(android.R.id.content));
        }
        // the panel settles: the logo's 4 s shake ends and the title shows again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // 5. what came out
        System.out.println("== requests to the game server");
        for (int i = 0; i < GameServer.requests.size(); i++) {
            System.out.println(GameServer.requests.get(i) + " (" + GameServer.packed.get(i).length + " bytes)");
        }
        System.out.println("== host calls");
        Host.calls.forEach(System.out::println);
        if (activity == null || activity.findViewById(R.id.rg_text) == null) {
            System.out.println("== no panel shown");
            return;
        }
        System.out.println("== panel");
        System.out.println("title:  " + shownText(activity, R.id.rg_tv_title));
        System.out.println("items:  " + wheelTexts(activity.findViewById(R.id.rg_text)));
        System.out.println("tip:    " + shownText(activity, R.id.rg_tv_tip));
        System.out.println("start:  " + shownText(activity, R.id.rg_tv_start));
        System.out.println("create: " + shownText(activity, R.id.rg_tv_create));
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/host-example.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window drawn to target/host-example.png");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shownText(FragmentActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view.isShown() ? view.getText().toString().replace("\n", " / ") : "(hidden)";
    }

    /** The texts the wheel draws, as it draws them. */
    private static List<String> wheelTexts(View wheel) {
        List<String> texts = new ArrayList<>();
        wheel.draw(new Canvas(Bitmap.createBitmap(Math.max(1, wheel.getWidth()), Math.max(1, wheel.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}
