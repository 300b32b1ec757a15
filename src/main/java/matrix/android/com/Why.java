/*
 * Shows an explanation screen whose title, text and example picture are chosen by the integer
 * "reason" passed in the starting intent. Codes 1 to 9 each set a title and text from string
 * resources; codes 2, 3, 4, 7, 8 and 9 also replace the placeholder image. The branches are
 * separate ifs, but their values do not overlap, so at most one runs.
 */
package matrix.android.com;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class Why extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.why);
        ImageView example=(ImageView)findViewById(R.id.Example);
        // Set before the branches so codes 1, 5 and 6, which set no picture, show this
        // placeholder.
        example.setImageResource(R.drawable.empty);
        // A missing extra gives 0, which matches no branch, so the texts stay as the layout
        // defines them.
        int reason=this.getIntent().getIntExtra("reason", 0);
        TextView ReasonLong=(TextView)findViewById(R.id.ReasonLong);
        TextView ReasonTitle=(TextView)findViewById(R.id.ReasonTitle);
        if(reason==1)
        {
        	ReasonLong.setText(R.string.reson_no_inverse);
        	ReasonTitle.setText(R.string.reson_no_inverse_title);
        }
        if(reason==2)
        {
        	ReasonLong.setText(R.string.reson_a_plus_b);
        	ReasonTitle.setText(R.string.reson_a_plus_b_title);
        	example.setImageResource(R.drawable.addition);
        }
        if(reason==3)
        {
        	ReasonLong.setText(R.string.reson_a_minus_b);
        	ReasonTitle.setText(R.string.reson_a_minus_b_title);
        	example.setImageResource(R.drawable.subtrace);
        }
        if(reason==4)
        {
        	ReasonLong.setText(R.string.reson_a_x_b);
        	ReasonTitle.setText(R.string.reson_a_x_b_title);
        	example.setImageResource(R.drawable.multiply);
        }
        if(reason==5)
        {
        	ReasonTitle.setText(R.string.reason_trace_title);
        	ReasonLong.setText(R.string.reason_trace);
        }
        if(reason==6)
        {
        	ReasonTitle.setText(R.string.reason_rank_title);
        	ReasonLong.setText(R.string.reason_rank);
        }
        if(reason==7)
        {
        	ReasonTitle.setText(R.string.reason_transpose_title);
        	ReasonLong.setText(R.string.reason_transpose);
        	example.setImageResource(R.drawable.transpose);
        }
        if(reason==8)
        {
        	ReasonTitle.setText(R.string.reason_inverse_title);
        	ReasonLong.setText(R.string.reason_inverse);
        	example.setImageResource(R.drawable.inverse);
        }
        if(reason==9)
        {
        	ReasonTitle.setText(R.string.reason_determinant_title);
        	ReasonLong.setText(R.string.reason_determinant);
        	example.setImageResource(R.drawable.determinant);
        }
    }
}
