/*
 * Shows the title passed in the "title" extra and keeps a 0 to 100 seek bar in step with
 * FirstView.mp in both directions. A runnable on the handler polls the talk's position once a
 * second and writes it to the bar. A drag on the bar seeks the talk. The polling starts at the end
 * of onCreate and stops in onDestroy.
 */
package mm.tayartaw_ttg1.developer;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The player screen: the title of the playing talk and a seek bar on a 0 to 100 scale for
 * FirstView's player. FirstView reads seekBar through a new MainActivity, so it is static.
 */
public class MainActivity extends AppCompatActivity{
    public static SeekBar seekBar;
    TextView titleText;
    Handler handler = new Handler();

    //The seek bar follows the playing talk's position as a percentage, once a second
    Runnable updateSeekBar = new Runnable() {
        @Override
        public void run() {
            if(FirstView.mp != null){
                // Multiplying before dividing keeps the integer result precise: 1000 ms into a
                // 2000 ms talk gives 1000 * 100 / 2000 = 50.
                seekBar.setProgress(FirstView.mp.getCurrentPosition() * 100 / FirstView.mp.getDuration());
            }
            // The runnable reposts itself even while no talk exists, so polling only ends when
            // onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        titleText = findViewById(R.id.textView);
        titleText.setText(getIntent().getStringExtra("title"));

        seekBar = findViewById(R.id.seekBar);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only a drag moves the talk; the updates above come from the talk itself.
                if(fromUser && FirstView.mp != null){
                    // A drag to 25 on a 2000 ms talk seeks to 25 * 2000 / 100 = 500 ms.
                    FirstView.mp.seekTo(progress * FirstView.mp.getDuration() / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        handler.post(updateSeekBar);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Without this, the self-reposting runnable would keep writing to the static seekBar after
        // the screen has closed.
        handler.removeCallbacks(updateSeekBar);
    }
}
