package com.velrono.football.user.view;

/**
 * Only the type of an unused field of PicTypeActivity.
 */
public class HorizontalListViewAdapter {
}
