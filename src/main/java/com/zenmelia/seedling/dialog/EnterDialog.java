/*
 * A confirmation dialog fragment that shows an optional message with enter and cancel buttons and
 * passes each tap to a caller-supplied listener. A caller builds it through newInstance, which
 * keeps the fragment manager and puts any message into the arguments, then calls the no-argument
 * show(). onCreate applies the theme, onCreateView inflates the layout and fills in the message,
 * and onStart sets the window to three quarters of the screen width.
 */
package com.zenmelia.seedling.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenmelia.seedling.R;

public class EnterDialog extends DialogFragment implements View.OnClickListener {

    private TextView messageTextView;
    private TextView enterTextView;
    private TextView cancelTextView;

    /**
     * Gets the enter and cancel taps; while null, onClick returns early and taps do nothing.
     */
    private DialogOnclickListener mOnclickListener;
    /**
     * Needed by the no-argument show(); if it was never set, that call shows nothing.
     */
    private FragmentManager mFragmentManager;

    public FragmentManager getmFragmentManager() {
        return mFragmentManager;
    }

    public void setmFragmentManager(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
    }

    public EnterDialog(){
    }

    public DialogOnclickListener getOnclickListener() {
        return mOnclickListener;
    }

    public static EnterDialog newInstance(FragmentManager fragmentManager){
        EnterDialog newFragment = new EnterDialog();
        newFragment.setmFragmentManager(fragmentManager);
        return newFragment;
    }

    /**
     * The message goes into the arguments under "message", which is the key onCreateView reads
     * back.
     */
    public static EnterDialog newInstance(FragmentManager fragmentManager , String message){
        EnterDialog newFragment = new EnterDialog();
        newFragment.setmFragmentManager(fragmentManager);
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    public void setOnclickListener(DialogOnclickListener dialogOnclickListener) {
        mOnclickListener = dialogOnclickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnclickListener == null) {
            return;
        }
        // Taps are routed by view id, and any other id is ignored. The dialog does not close
        // itself here, but the listener receives this instance and can dismiss it.
        if(v.getId() == R.id.cancelTextView){
            mOnclickListener.cancel(this);
        }else if(v.getId() == R.id.enterTextView){
            mOnclickListener.enter(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_enter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The empty default means that with no arguments the layout's own text is left as it is.
        String message = "";
        if(bundle != null){
            message = bundle.getString("message");
        }

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉Dialog的标题，需要在onCreateView中设置
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//去掉dialog的边框
        View v = inflater.inflate(R.layout.dialog_enter, container, false);

        messageTextView = v.findViewById(R.id.messageTextView);
        // isEmpty catches both null (key absent) and "", so only a real message replaces the
        // layout text.
        if(!TextUtils.isEmpty(message)){
            messageTextView.setText(message);
        }

        enterTextView = v.findViewById(R.id.enterTextView);
        cancelTextView = v.findViewById(R.id.cancelTextView);

        enterTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // The display metrics are in pixels, so a screen 1080 pixels wide gives a dialog 810
            // pixels wide on the next line.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            Window window = dialog.getWindow();
            // The cast truncates, so 1081 * 0.75 = 810.75 becomes 810. The height follows the
            // content.
            window.setLayout((int) (((double) dm.widthPixels) * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(){
        if(mFragmentManager != null){
            // Any fragment already under this tag is removed in the same transaction that adds
            // this one, so calling show() twice leaves one dialog. show(ft, tag) adds this
            // fragment and commits the transaction.
            Fragment fragment = mFragmentManager.findFragmentByTag("enterDialog");
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            if (fragment != null) {
                ft.remove(fragment);
            }
            show(ft, "enterDialog");
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(mFragmentManager != null){
            Fragment fragment = mFragmentManager.findFragmentByTag("enterDialog");
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            if (fragment != null) {
                ft.remove(fragment);
            }
        }
    }

    /**
     * Both callbacks receive the dialog that was tapped.
     */
    public interface DialogOnclickListener{
        void cancel(EnterDialog enterDialog);
        void enter(EnterDialog enterDialog);
    }
}
