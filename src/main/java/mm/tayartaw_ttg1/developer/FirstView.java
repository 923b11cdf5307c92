/*
 * Shows a list of ten titles, plays the matching raw audio resource when one is tapped, and then
 * opens MainActivity with that title and index as extras. The player, the current index and the
 * adapter are static fields, and CustomAdapter reads currentSongIndex to highlight the playing
 * row. playSong stops and releases any previous player before creating the next one, and its
 * completion listener advances the index, wrapping to 0 after the last track, so the list keeps
 * playing. The player is released when this activity is destroyed, and back must be pressed twice
 * within two seconds to leave.
 */
package mm.tayartaw_ttg1.developer;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

public class FirstView extends AppCompatActivity{
    ListView mainList;
    MainActivity mainActivity;
    Typeface fontface;
    String str_title;

    int mSelectedItem;

    /**
     * Title, Photo and Tayartaw are parallel by index: the tapped position picks the title, the
     * icon and the audio resource, so all three must keep the same length and order.
     */
    String[] Title ={ "\u1012\u102f\u1000\u1061\u1018\u102c\u1031\u107e\u1000\u102c\u1004\u1039\u1037 \u103b\u1016\u1005\u1039\u101b\u101e\u101c\u1032",//0
            "\u1019\u102d\u1010\u1039\u1031\u1000\u102c\u1004\u1039\u1038\u108f\u103d\u1004\u1039\u1037 \u1005\u102d\u1010\u1039\u1031\u1000\u102c\u1004\u1039\u1038",//1
            "\u1027\u1000\u101b\u102c\u1007\u1039\u1019\u1004\u1039\u1038\u107e\u1000\u102e\u1038\u104f \u1018\u101d\u1014\u102d\u1002\u1036\u102f\u1038",//2
            "\u1005\u1030\u1020\u1015\u108f\u1073\u1000\u101d\u1010\u1073\u1033",//3
            "\u1031\u1000\u102c\u1004\u1039\u1038\u1019\u1088\u1000\u102d\u102f \u1021\u1011\u1004\u1039\u1019\u1031\u101e\u1038\u1014\u1032\u1094",//4
            "\u1021\u101e\u1030\u101b\u102c\u1010\u102f\u102d\u1000\u1039\u1015\u103c\u1032",//5
            "\u1005\u102d\u1010\u1039\u1011\u102d\u1014\u1039\u1038",//6
            "\u1031\u1019\u1010\u1071\u102c\u1005\u103c\u1019\u1039\u1038\u101b\u100a\u1039",//7
            "\u1018\u101d\u103b\u1015\u100a\u1039\u1037\u1005\u1036\u102f\u103b\u1001\u1004\u1039\u1038\u104f \u1021\u1031\u103b\u1001\u1001\u1036\u1021\u1031\u107e\u1000\u102c\u1004\u1039\u1038\u1010\u101b\u102c\u1038",//8
            "\u1005\u102d\u1010\u1039\u101b\u102d\u102f\u1004\u1039\u1038\u1000\u102d\u102f\u103b\u1015\u1004\u1039"};//9

    int[] Photo ={R.mipmap.logo,//0
            R.mipmap.logo,//1
            R.mipmap.logo,//2
            R.mipmap.logo,//3
            R.mipmap.logo,//4
            R.mipmap.logo,//5
            R.mipmap.logo,//6
            R.mipmap.logo,//7
            R.mipmap.logo,//8
            R.mipmap.logo};//9

    /**
     * The wrap-around in the completion listener uses this array's length, so adding a track here
     * also extends continuous playback.
     */
    public static int[] Tayartaw = {
            R.raw.t1,//0
            R.raw.t2,//1
            R.raw.t3,//2
            R.raw.t4,//3
            R.raw.t5,//4
            R.raw.t6,//5
            R.raw.t7,//6
            R.raw.t8,//7
            R.raw.t9,//8
            R.raw.t10};//9

    public static CustomAdapter customAdapter;
    /**
     * The index of the track now playing. CustomAdapter compares each row position against it to
     * choose the highlight colour.
     */
    public static int currentSongIndex = 0;
    /**
     * A single player is held at a time. Whoever replaces it must stop and release the old one
     * first, as playSong and onDestroy do.
     */
    public static MediaPlayer mp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_view);
        fontface = Typeface.createFromAsset(getAssets(), "fonts/zawgyi.ttf");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mainList = findViewById(R.id.listView);
        mainActivity = new MainActivity();

        // Each action bar gets its own try because either one may be absent under the current
        // theme. A call through a null bar throws, and the empty catch lets onCreate continue.
        try{

            // Action bar
            getActionBar().setTitle(smalltext("\u1031\u1012\u102b\u1000\u1039\u1010\u102c\u1021\u101b\u103d\u1004\u1039\u1009\u102c\u100f\u102d\u1086\u101b(\u101e\u102e\u1010\u1002\u1030\u1006\u101b\u102c\u1031\u1010\u102c\u1039) \u1021\u1015\u102d\u102f\u1004\u1039\u1038 \u1041"));
            getActionBar().setSubtitle(smalltext("\u1021\u1015\u102f\u102d\u1004\u1039\u1038 \u1041 - \u1041\u1040 \u1015\u102f\u1012\u1039"));
        }
        catch (Exception e){
        }

        try{
            getSupportActionBar().setTitle(smalltext("\u1031\u1012\u102b\u1000\u1039\u1010\u102c\u1021\u101b\u103d\u1004\u1039\u1009\u102c\u100f\u102d\u1086\u101b(\u101e\u102e\u1010\u1002\u1030\u1006\u101b\u102c\u1031\u1010\u102c\u1039) \u1021\u1015\u102d\u102f\u1004\u1039\u1038 \u1041"));
            getSupportActionBar().setSubtitle(smalltext("\u1021\u1015\u102f\u102d\u1004\u1039\u1038 \u1041 - \u1041\u1040 \u1015\u102f\u1012\u1039"));
        }
        catch (Exception e){
        }

        //Creating CustomAdapter object to add list of items to listview
        customAdapter = new CustomAdapter(this , Title , Photo);
        mainList.setAdapter(customAdapter);

        //Setting listeners to listview using OnItemCLickListener to make it live events
        mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The index is updated only after this refresh, but playSong refreshes again once
                // the index is set, so the highlight ends up on the tapped row.
                customAdapter.notifyDataSetChanged();
                currentSongIndex = position;
                playSong(position);

                // The receiving screen gets the title and index under the keys title and song and
                // must read those same keys.
                Intent intent_main = new Intent(FirstView.this , MainActivity.class);
                intent_main.putExtra("title" , Title[position]);
                intent_main.putExtra("song" , position);

                startActivity(intent_main);
            }
        });
    }

    //Playing song for selected item
    public void playSong(int sIndex){
        // Refreshing here makes every row redraw against the current index, including when the
        // completion listener has just advanced it.
        customAdapter.notifyDataSetChanged();
        try{
            // The previous track is stopped and released first so that two tracks never play at once.
            if(mp != null){
                mp.stop();
                mp.release();
                mp = null;
            }
            if(mp == null){
                // If create returns null, start() throws and the last catch prints the error, so
                // no track plays.
                mp = MediaPlayer.create(this , Tayartaw[sIndex]);
                mp.start();

                // The seek bar restarts at 0 on a 0 to 100 scale, once the player screen has one.
                if(mainActivity.seekBar != null){
                    mainActivity.seekBar.setProgress(0);
                    mainActivity.seekBar.setMax(100);
                }
            }

            //Listener when it reaches end of song
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    // For example, after the tenth track (index 9) finishes, the index becomes 10,
                    // which equals Tayartaw.length, so it wraps to 0 and the first track plays.
                    currentSongIndex = currentSongIndex + 1;
                    if(currentSongIndex >= Tayartaw.length) // if it last item of list
                    {
                        currentSongIndex = 0;
                    }
                    // playSong stops and releases this finished player before creating the next
                    // one, so the chain never holds two players.
                    playSong(currentSongIndex);
                }
            });
        }
        catch(IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stopping here ends audio along with this screen. Setting mp to null makes a later
        // playSong create a fresh player rather than stop one that is already released.
        if(mp != null)
        {
            mp.stop();
            mp.release();
            mp = null;
        }

    }


    /**
     * This is true for two seconds after a first back press; a second press within that window
     * performs the normal back action.
     */
    boolean doubleBackToExitPressedOnce;
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Back Again to Exit", Toast.LENGTH_SHORT).show();

        // The Handler is created on the main thread, so the flag reset runs there after 2000 ms,
        // re-arming the two-press requirement.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    /**
     * This is the same conversion as CustomAdapter.smalltext.
     */
    public String smalltext(String text) {
        String html = "<small>" + text + "</small>";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return String.valueOf(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        else
            return String.valueOf(Html.fromHtml(html));
    }
}
