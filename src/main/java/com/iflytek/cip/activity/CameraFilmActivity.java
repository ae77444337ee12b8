package com.iflytek.cip.activity;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * Photos, opened by the routes CameraFilm and ClickCameraFilm (request 1); shows the page its extras name.
 */
public class CameraFilmActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.screens_camera_film;
    }
}
