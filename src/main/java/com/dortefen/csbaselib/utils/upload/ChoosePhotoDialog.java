/*
 * A dialog fragment anchored at the bottom of the screen, inflated from
 * csbaselib_dialog_choose_photo. It wires its camera, album and cancel views to the
 * OnChooseListener given through setOnChooseListener.
 */
package com.dortefen.csbaselib.utils.upload;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import car.wuba.saas.ui.dialogs.BaseDialogFragment;

import com.dortefen.csbaselib.R;

/**
 * Bottom sheet that asks where a photo comes from: the camera or the album. Each choice closes the
 * dialog and then calls the listener; cancel only closes it.
 */
public class ChoosePhotoDialog extends BaseDialogFragment {

    /**
     * The listener is a plain field and is not kept in the fragment's arguments. After the
     * fragment is recreated it is null, and the choices only close the dialog.
     */
    private OnChooseListener mOnChooseListener;

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.csbaselib_dialog_choose_photo, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvChooseCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs after dismiss has been requested, so it should not count on
                // this dialog's views still being on screen.
                dismiss();
                // Without a listener, the camera and album choices just close the dialog.
                if (mOnChooseListener != null) {
                    mOnChooseListener.openCamera();
                }
            }
        });
        view.findViewById(R.id.tvChooseAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnChooseListener != null) {
                    mOnChooseListener.openAlbum();
                }
            }
        });
        view.findViewById(R.id.tvChooseCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The listener is read at click time, so it can be set before or after the dialog is shown, as
     * long as that happens before a tap.
     */
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        mOnChooseListener = onChooseListener;
    }

    /**
     * The album and camera choices each lead to one callback with no arguments. The listener
     * itself must start the picker or camera.
     */
    public interface OnChooseListener {
        void openAlbum();

        void openCamera();
    }
}
