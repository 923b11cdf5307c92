/*
 * Robolectric tests drive FirstView through taps on its list and then check the state it shares
 * through statics: FirstView.mp, FirstView.currentSongIndex and MainActivity.seekBar. Each test
 * starts from a fresh activity with those statics reset. Idling the main looper runs posted work
 * and advances simulated playback, so completion, seek bar polling and the back-press window can
 * all be timed in milliseconds. The background helper reads a row's colour so that striping and
 * highlighting can be compared as hex strings.
 */
package mm.tayartaw_ttg1.developer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstViewTest {
    /**
     * The controller is kept so that a test can drive the activity through its later lifecycle
     * steps.
     */
    ActivityController<FirstView> controller;
    FirstView activity;
    ListView list;

    @Before
    public void setUp() {
        // The host's part: every talk is 2 s long to the stand-in player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Statics outlive each activity, so a value left by one test would leak into the next
        // unless it is reset before the build.
        FirstView.currentSongIndex = 0;
        FirstView.mp = null;
        MainActivity.seekBar = null;
        controller = Robolectric.buildActivity(FirstView.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.listView);
    }

    @Test
    public void opensFullScreenWithTheTenTalksStripedAndRowZeroHighlighted() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.getSupportActionBar().getTitle().toString().startsWith("\u1031\u1012\u102b\u1000\u1039"));
        assertEquals("\u1021\u1015\u102f\u102d\u1004\u1039\u1038 \u1041 - \u1041\u1040 \u1015\u102f\u1012\u1039",
                activity.getSupportActionBar().getSubtitle().toString());
        assertEquals(10, list.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(R.id.textView);
            assertEquals(activity.Title[i], text.getText().toString());
            assertEquals(Color.parseColor("#E30CEE"), text.getCurrentTextColor());
            assertNotNull(((ImageView) row.findViewById(R.id.imageView)).getDrawable());
            // The row pattern is: row 0 highlighted, odd rows one shade, other even rows another.
            // For example, row 3 gives "#F2FF93" and row 4 gives "#F6FFB5".
            assertEquals(i == 0 ? "#F2F006" : i % 2 == 1 ? "#F2FF93" : "#F6FFB5", background(row));
        }
    }

    @Test
    public void tappingARowStopsThePreviousTalkPlaysItsOwnAndOpensThePlayer() {
        tap(1);
        MediaPlayer previous = FirstView.mp;
        // This drains the intent from the first tap, so the later call returns the one started by
        // tap(4).
        shadowOf(activity).getNextStartedActivity();
        tap(4);
        // END is the state after release(), so the earlier player was freed rather than left
        // running.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(previous).getState());
        assertEquals(FirstView.Tayartaw[4], shadowOf(FirstView.mp).getSourceResId());
        assertTrue(FirstView.mp.isPlaying());
        assertEquals("#F2F006", background(list.getChildAt(4)));
        assertEquals("#F2FF93", background(list.getChildAt(1)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.Title[4], started.getStringExtra("title"));
        assertEquals(4, started.getIntExtra("song", -1));
    }

    @Test
    public void playerShowsTheTitleAndItsSeekBarFollowsTheTalkAndMovesIt() {
        tap(2);
        MainActivity player = Robolectric.buildActivity(MainActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(activity.Title[2], ((TextView) player.findViewById(R.id.textView)).getText().toString());
        SeekBar bar = player.findViewById(R.id.seekBar);
        assertEquals(100, bar.getMax());
        // At 1000 ms into a 2000 ms talk, one poll leaves the bar at 50.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(50, bar.getProgress());
        // Passing fromUser true takes the seeking branch: 25 percent of 2000 ms is 500 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 25, true);
        shadowOf(getMainLooper()).idle();
        assertEquals(500, FirstView.mp.getCurrentPosition());
    }

    @Test
    public void aTalkThatEndsIsFollowedByTheNextAndTheLastByTheFirst() {
        tap(9);
        // Row 9 is the last talk, so when its 2000 ms run out, playback wraps to index 0.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(0, FirstView.currentSongIndex);
        assertEquals(FirstView.Tayartaw[0], shadowOf(FirstView.mp).getSourceResId());
        assertTrue(FirstView.mp.isPlaying());
        // A second full talk length advances to index 1, and the highlight follows it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, FirstView.currentSongIndex);
        assertEquals(FirstView.Tayartaw[1], shadowOf(FirstView.mp).getSourceResId());
        assertEquals("#F2F006", background(list.getChildAt(1)));
    }

    @Test
    public void aTalkThatCannotBeOpenedPlaysNothingAndThePlayerStillOpens() {
        // With no media info the player cannot open any source. The test expects mp to stay null
        // while the index and the started intent still record the tapped row.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        tap(5);
        assertNull(FirstView.mp);
        assertEquals(5, FirstView.currentSongIndex);
        assertEquals(5, shadowOf(activity).getNextStartedActivity().getIntExtra("song", -1));
    }

    @Test
    public void backOnceWarnsAndStaysTwiceWithinTwoSecondsLeaves() {
        activity.onBackPressed();
        assertEquals("Back Again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Waiting out the two seconds resets the window, so the next press only warns again and a
        // third press is needed to leave.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyingTheListStopsAndReleasesThePlayer() {
        tap(3);
        MediaPlayer player = FirstView.mp;
        // Running the controller through to destroy reaches FirstView's teardown, which must clear
        // and release the shared player.
        controller.pause().stop().destroy();
        assertNull(FirstView.mp);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    void tap(int position) {
        shadowOf(list).performItemClick(position);
        // Idling runs the work the click posted before any assertion looks at it.
        shadowOf(getMainLooper()).idle();
    }

    static String background(View row) {
        // The mask drops alpha, and the format gives six uppercase hex digits: 0xFFF2F006 becomes
        // "#F2F006". This requires a ColorDrawable background.
        return String.format("#%06X", ((ColorDrawable) row.getBackground()).getColor() & 0xFFFFFF);
    }
}
