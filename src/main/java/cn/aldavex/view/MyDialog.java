/*
 * Builds a payment-method chooser dialog with one icon-and-caption column per channel policy, a
 * close button and a title, sized in proportion to the screen. The constructor is private, so
 * getMyDialog is the entry point: it builds the dialog, scales its window and attaches the
 * back-key handler. Icon taps go to a PolicyClickListener for that icon's policy, while the close
 * button and the back key both go to a CloseClickListener, and all of them share the one request.
 */
package cn.aldavex.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aldavex.sdk.IChannelPolicy;
import cn.aldavex.sdk.PMPayRequest;
import cn.aldavex.sdk.R;

import java.util.List;

public class MyDialog extends Dialog {
    /**
     * Reference dialog size in pixels for the reference screen below; getMyDialog scales width and
     * height by separate ratios.
     */
    private static final int defWidth = 900;
    private static final int defHeight = 450;
    private static final int defScreenWidth = 1920;
    private static final int defScreenHeight = 1152;

    private TextView title = null;
    private ImageButton btnClose = null;

    private MyDialog(Activity context, int theme, List<IChannelPolicy> policys,
            PMPayRequest request) {
        super(context, theme);

        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog,
                null);

        LinearLayout linear = (LinearLayout) mView
                .findViewById(R.id.contentView);
        // One params object is shared by every column; weight 1 splits the row's spare width
        // equally among them.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.FILL_PARENT, 1);
        lp.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams btnlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // An empty policy list leaves the row empty, so only the title and close button show.
        for (int i = 0; i < policys.size(); i++) {

            LinearLayout ll = new LinearLayout(context);
            ll.setGravity(Gravity.CENTER);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setLayoutParams(lp);

            ImageButton paybtn = new ImageButton(context);
            paybtn.setLayoutParams(btnlp);

            // getPayIcon is called a second time to get the bitmap; a null result falls back to
            // the launcher icon.
            if (policys.get(i).getPayIcon(context) != null) {
                paybtn.setImageBitmap(policys.get(i).getPayIcon(context));
            } else {
                paybtn.setImageResource(R.drawable.ic_launcher);
            }
            paybtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
            paybtn.setOnClickListener(new PolicyClickListener(context, this,
                    policys.get(i), request));

            TextView textView = new TextView(context);
            textView.setText(policys.get(i).getPayTitle(context));
            textView.setGravity(Gravity.CENTER);

            ll.addView(paybtn);
            ll.addView(textView);

            linear.addView(ll);
        }

        btnClose = (ImageButton) mView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new CloseClickListener(context, this,
                request));
        btnClose.setVisibility(View.VISIBLE);

        title = (TextView) mView.findViewById(R.id.title);
        this.setContentView(mView);

    }

    public static MyDialog getMyDialog(Activity activity,
            List<IChannelPolicy> policys, PMPayRequest request) {
        int screenWidth = activity.getWindowManager().getDefaultDisplay()
                .getWidth();
        int screenHeight = activity.getWindowManager().getDefaultDisplay()
                .getHeight();

        MyDialog myDialog = new MyDialog(activity, R.style.MyDialog, policys, request);
        Window dialogWindow = myDialog.getWindow();
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        // scale the dialog relative to a 1920x1152 reference screen
        wlp.width = (int) (defWidth * (screenWidth * 1.0f / defScreenWidth));
        // On a 1280x720 screen this gives 900*(1280/1920)=600 wide and 450*(720/1152)=281.25 high,
        // truncated to 281.
        wlp.height = (int) (defHeight * (screenHeight * 1.0f / defScreenHeight));

        dialogWindow.setAttributes(wlp);
        myDialog.setTitle("请选择支付方式：");
        // The back key on the dialog cancels the payment through CloseClickListener.
        myDialog.setOnKeyListener(new CloseClickListener(activity, myDialog,
                request));

        return myDialog;
    }

    /**
     * This is an overload, not an override of Dialog.setTitle(CharSequence): a String argument
     * goes into the layout's title view rather than the window title, and it relies on the
     * constructor having already found title.
     */
    public void setTitle(String text) {
        title.setText(text);
    }
}
