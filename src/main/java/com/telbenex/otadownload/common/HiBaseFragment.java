/*
 * Base fragment that inflates the layout a subclass chooses and drops its observers from a shared
 * LiveData bus key when destroyed. It also offers a liveness check and toast helpers.
 */
package com.telbenex.otadownload.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telbenex.otadownload.ble.BleConnetDeviceParams;

import org.devio.hi.library.util.LiveDataNoLifeCyleBus;

public abstract class HiBaseFragment extends Fragment {

    protected View layoutView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view; the
        // container still supplies the layout params.
        layoutView = inflater.inflate(getLayoutId(),container,false);
        return  layoutView;
    }

    public abstract  int getLayoutId();
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any observers this fragment registered as owner on that key.
        LiveDataNoLifeCyleBus.get().with("bleconnetseivce", BleConnetDeviceParams.class).removeObservers(this);
    }

    public boolean isAlive(){
        // True only while the fragment is not being removed, is not detached, and still has an
        // activity.
        return !isRemoving() && !isDetached() && getActivity() !=null;
    }

    public void showToast(String message){
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(message)){
            Toast.makeText(this.getContext(),message,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the context from the caller, because getContext() returns null once the fragment is
     * detached.
     */
    public void showToast(Activity mContext, String message){
        if (!TextUtils.isEmpty(message)){
            Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
        }
    }

}
