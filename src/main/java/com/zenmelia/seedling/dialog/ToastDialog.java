/*
 * A dialog fragment that shows one message with a single confirm button and passes the press to a
 * listener the caller supplies. newInstance keeps the FragmentManager in a field and puts the
 * optional message into the arguments under "message". show() uses that manager to remove any
 * fragment already tagged "enterDialog" before showing this one. onCreateView reads the message
 * back and wires the button, and onStart sizes the window.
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

public class ToastDialog extends DialogFragment implements View.OnClickListener {

    public FragmentManager getmFragmentManager() {
        return mFragmentManager;
    }

    public void setmFragmentManager(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
    }

    /**
     * Kept only in this field, not in the arguments; show() does nothing while it is null, as
     * happens after the no-argument constructor.
     */
    private FragmentManager mFragmentManager;
    private DialogOnclickListener mOnclickListener;

    private TextView messageTextView;
    private TextView enterTextView;

    public ToastDialog() {
        // Required empty public constructor
    }

    public DialogOnclickListener getOnclickListener() {
        return mOnclickListener;
    }

    /**
     * No arguments are set here, so onCreateView gets a null bundle and leaves the layout's own
     * message text.
     */
    public static ToastDialog newInstance(FragmentManager fragmgentManager) {
        ToastDialog newFragment = new ToastDialog();
        newFragment.setmFragmentManager(fragmgentManager);
        return newFragment;
    }

    public static ToastDialog newInstance(FragmentManager fragmgentManager, String messgae) {
        ToastDialog newFragment = new ToastDialog();
        newFragment.setmFragmentManager(fragmgentManager);
        Bundle bundle = new Bundle();
        bundle.putString("message", messgae);

        newFragment.setArguments(bundle);
        return newFragment;
    }

    public void setOnclickListener(DialogOnclickListener onclickListener) {
        this.mOnclickListener = onclickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, presses are ignored; this handler never dismisses the dialog itself.
        if (mOnclickListener == null) {
            return;
        }

        // Passes this dialog to the listener so it can act on or close it.
        if (v.getId() == R.id.enterTextView)
            mOnclickListener.enter(this);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog_enter theme is applied here in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_enter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String message = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            message = bundle.getString("message");
        }

        // The title feature has to be requested before the dialog's content is attached; the
        // transparent background lets the inflated layout's own shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View v = inflater.inflate(R.layout.dialog_toast_enter, container, false);
        messageTextView = v.findViewById(R.id.messageTextView);
        // A null or empty message, including the "" default, keeps the layout's text.
        if (!TextUtils.isEmpty(message))
            messageTextView.setText(message);
        enterTextView = v.findViewById(R.id.enterTextView);
        enterTextView.setOnClickListener(this);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // For example, on a 1080-pixel-wide display the width becomes 810; the cast drops any
            // fractional pixel.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 75% of the screen width, height wraps content
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        if (mFragmentManager != null) {


            // Removing the old tagged fragment in the same transaction that adds this one keeps at
            // most one such dialog attached; show(ft, tag) commits the transaction.
            Fragment prev = mFragmentManager.findFragmentByTag("enterDialog");
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            if (prev != null) {
                ft.remove(prev);
            }
            show(ft, "enterDialog");

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mFragmentManager != null) {

            Fragment prev = mFragmentManager.findFragmentByTag("enterDialog");
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            if (prev != null) {
                ft.remove(prev);
            }

        }
    }


    public interface DialogOnclickListener {
        void enter(ToastDialog dialog);
    }

}
