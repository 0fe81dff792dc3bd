package com.oblario.apps.earninghub;

public class ActivityHowToUse extends ActivityContactUs {

    @Override
    int layout() {
        return R.layout.activity_how_to_use;
    }
}
