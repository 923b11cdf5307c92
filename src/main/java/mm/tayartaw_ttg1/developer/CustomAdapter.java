/*
 * Supplies list rows that pair each title string with an image resource, rendered through the
 * list_item layout. getCount sets how many rows the list requests, and getView builds each row
 * from scratch, striping rows by position and highlighting the row whose index equals the static
 * FirstView.currentSongIndex. Because the highlight is read only when a row is built, whoever
 * changes that index must call notifyDataSetChanged for the colour to move.
 */
package mm.tayartaw_ttg1.developer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapter extends BaseAdapter {
    String[] Title;
    int[] Photo;
    LayoutInflater inflater;
    Context context;
    Typeface fontface;

    public CustomAdapter(Context context, String[] title, int[] photo) {
        this.context = context;
        this.Title = title;
        this.Photo = photo;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count comes only from Title, so Photo must hold at least as many entries or
        // getView throws ArrayIndexOutOfBoundsException on the extra rows.
        return Title.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // A new row is inflated on every call and the recycled view argument is ignored, so no
        // colour or text carries over from a previously shown row.
        View view1 = inflater.inflate(R.layout.list_item, null);
        ImageView imageview = view1.findViewById(R.id.imageView);
        TextView textview = view1.findViewById(R.id.textView);

        imageview.setImageResource(Photo[i]);

        textview.setText(smalltext(Title[i]));

        // Positions 1, 3, 5 get the first shade and 0, 2, 4 the second, giving striped rows.
        if(i % 2 == 1) {
            view1.setBackgroundColor(Color.parseColor("#F2FF93"));
        }
        else {
            view1.setBackgroundColor(Color.parseColor("#F6FFB5"));
        }

        //this implement for selected item
        if(i == FirstView.currentSongIndex)
        {
            // This runs after the stripe colour is set, so it replaces it for the playing row; for
            // example, with currentSongIndex 3, row 3 gets this colour instead of its odd-row
            // shade.
            view1.setBackgroundColor(Color.parseColor("#F2F006"));
        }

        textview.setTextColor(Color.parseColor("#E30CEE"));

        return view1;
    }

    public String smalltext(String text) {
        String html = "<small>" + text + "</small>";
        // The String result keeps only the text, with entities decoded.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return String.valueOf(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        else
            return String.valueOf(Html.fromHtml(html));
    }

}
