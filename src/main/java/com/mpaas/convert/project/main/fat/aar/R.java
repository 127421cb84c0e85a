package com.mpaas.convert.project.main.fat.aar;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int big_progress_bar=0x7f080093;

    public static final int default_loading_icon=0x7f0800d7;

    public static final int h5_title_bar_progress_bg=0x7f080113;

    public static final int h5_title_bar_progress_bg_gold=0x7f080114;

    public static final int ic_back_normal=0x7f08012a;

    public static final int ic_back_pressed=0x7f08012b;

    public static final int ic_flash_off=0x7f08014b;

    public static final int ic_flash_on=0x7f08014c;

    public static final int ic_refresh=0x7f080164;

    public static final int ic_seek_dot=0x7f080167;

    public static final int ic_stream_video_shadow=0x7f080172;

    public static final int ic_video_pause=0x7f080177;

    public static final int ic_video_play=0x7f080178;

    public static final int ic_video_top_shadow=0x7f080179;

    public static final int scan_ray=0x7f08020e;

    private drawable() {}
  }
}
