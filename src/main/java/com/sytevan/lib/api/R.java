package com.sytevan.lib.api;

public final class R {
  private R() {}
  
  public static final class drawable {
    public static final int dialog_spinner = 2131230843;
    
    public static final int progress_custom_bg = 2131231102;
    
    private drawable() {}
  }
  
  public static final class id {
    public static final int message = 2131296957;
    
    public static final int spinnerImageView = 2131297181;
    
    private id() {}
  }
  
  public static final class layout {
    public static final int dialog_progress = 2131427433;
    
    private layout() {}
  }
  
  public static final class mipmap {
    public static final int spinner_0 = 2131492894;
    
    public static final int spinner_1 = 2131492895;
    
    public static final int spinner_10 = 2131492896;
    
    public static final int spinner_11 = 2131492897;
    
    public static final int spinner_2 = 2131492898;
    
    public static final int spinner_3 = 2131492899;
    
    public static final int spinner_4 = 2131492900;
    
    public static final int spinner_5 = 2131492901;
    
    public static final int spinner_6 = 2131492902;
    
    public static final int spinner_7 = 2131492903;
    
    public static final int spinner_8 = 2131492904;
    
    public static final int spinner_9 = 2131492905;
    
    private mipmap() {}
  }
  
  public static final class style {
    public static final int progressStyle = 2131689865;
    
    private style() {}
  }
}
