package com.oblario.apps.earninghub;

public class ActivityNotification extends ActivityContactUs {

    @Override
    int layout() {
        return R.layout.activity_notification;
    }
}
