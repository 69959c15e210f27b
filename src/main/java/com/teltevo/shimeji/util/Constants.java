package com.teltevo.shimeji.util;

public class Constants {

    // Toolbar and header colours of the size screen, picked by active ID.
    public static final String[] COLORS = {"#E91E63", "#3F51B5", "#009688", "#FF9800", "#795548"};
}
