package com.briroto.starswiperdeluxe;

public final class R {
	
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int app_id=0x7f050001;
        
        public static final int check_license=0x7f050002;
        public static final int checking_license=0x7f050003;
        public static final int dont_allow=0x7f050004;
        public static final int allow=0x7f050005;
        public static final int application_error=0x7f050006;
		public static final int unlicensed_dialog_title=0x7f050007;
		public static final int unlicensed_dialog_body=0x7f050008;
		public static final int buy_button=0x7f050009;
		public static final int quit_button=0x7f05000a;
    }
    
    public static final class layout {

        public static final int main=0x7f030000;
        public static final int modal_overlay_container=0x7f030001;
        
        public static final int strings=0x7f030002;
        
    }
    
    
    public static final class id {
        public static final int glview=0x7f070000;
        public static final int modal_overlay_container=0x7f070001;
        
    }

    public static final class raw {
    	public static final int menu = 0x7f040001;
    	public static final int track1 = 0x7f040002;
    	public static final int track2 = 0x7f040003;
    	public static final int track3 = 0x7f040004;
    	
    	public static final int amazon_gc_prototype = 0x7f040000;
    }
    
    public static final class drawable {
    	public static final int dummy = 0x7f020000;
    	public static final int icon = 0x7f020001;
    	public static final int rounded_corners = 0x7f020002;
    	
    }

    public static final class style {
    	
    	public static final int GCOverlay = 0x7f060000;
    	public static final int GCAlert = 0x7f060001;
    }
    
    public static final class attr {
    }
    
    
}
