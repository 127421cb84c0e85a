package com.alipay.android.phone.scancode.export.fatbundle.api;

public final class R {
	/**
	 * 空白构造函数
	 * 私有构造函数，防止被其他类新建出实例。
	 */
	private R() {

	}

	public static final class color {

		private color() {
		}

		public static final int color_white = 0x7f06005e;
		public static final int title_bar_black = 0x7f060252;
	}
	public static final class dimen {

		private dimen() {
		}
		public static final int bar_scan_ray_view_height = 0x7f070054;
		public static final int bar_scan_ray_view_width = 0x7f070055;
	}

	public static final class drawable {

		private drawable() {
		}

		public static final int scan_aimingbox_ld = 0x7f080205;
		public static final int scan_aimingbox_lu = 0x7f080206;
		public static final int scan_aimingbox_rd = 0x7f080207;
		public static final int scan_aimingbox_ru = 0x7f080208;
		public static final int scan_flashlight_effect = 0x7f080209;
		public static final int scan_flashlight_normal = 0x7f08020a;
		public static final int scan_from_album_click = 0x7f08020b;
		public static final int scan_from_album_normal = 0x7f08020c;
		public static final int scan_from_album_selector = 0x7f08020d;
		public static final int scan_ray = 0x7f08020e;
		public static final int titlebar_back = 0x7f08024e;
		public static final int torch_off = 0x7f080259;
		public static final int torch_on = 0x7f08025a;
	}

	public static final class id {

		private id() {
		}

		public static final int back_press = 0x7f09007a;
		public static final int ma_album = 0x7f090275;
		public static final int main_container = 0x7f090276;
		public static final int scale_finder_view = 0x7f090376;
		public static final int scan_frag_container = 0x7f090379;
		public static final int scan_ray_view = 0x7f09037a;
		public static final int surfaceView = 0x7f0903c0;
		public static final int titleBar = 0x7f090417;
		public static final int title_text = 0x7f09041c;
		public static final int top_view_container = 0x7f090429;
		public static final int torch_view = 0x7f09042a;
		public static final int txt_qr_barcode_tip = 0x7f0904c2;
	}

	public static final class layout {

		private layout() {
		}

		public static final int com_alipay_android_phone_scancode_export_activity_scan = 0x7f0c006c;
		public static final int fragment_base_scan = 0x7f0c0095;
		public static final int scan_title_bar = 0x7f0c013e;
		public static final int view_ma_tool_top = 0x7f0c019c;
	}

	public static final class raw {

		private raw() {
		}

		public static final int beep = 0x7f100000;
	}
	public static final class string {

		private string() {
		}
		public static final int album = 0x7f110051;

	    public static final int bank_card=0x7f110069;

	    public static final int bankcard_copy=0x7f11006a ;

	    public static final int bankcard_copysuccessful=0x7f11006b ;

	    public static final int bankcard_creditcard=0x7f11006c ;

	    public static final int bankcard_discernfailed=0x7f11006d ;

	    public static final int bankcard_numberdefault=0x7f11006e ;

	    public static final int bankcard_savingscard=0x7f11006f ;

	    public static final int bankcard_unknown=0x7f110070 ;

	    public static final int bar_code=0x7f110071 ;

	    public static final int bar_code_search_hint=0x7f110072;

	    public static final int beneficiary_party=0x7f110080;


	   public static final int browser_dialog_ok = 0x7f11008b;

	   public static final int browser_dlg_cancel=0x7f11008c ;

	    public static final int browser_dlg_message=0x7f11008d ;

	    public static final int browser_dlg_ok=0x7f11008e;

	    public static final int browser_message_prefix=0x7f11008f;

		public static final int camera_error_help=0x7f11009a;

		public static final int camera_error_i_know=0x7f11009b;

        public static final int camera_loading=0x7f11009c;

		public static final int camera_no_permission=0x7f11009d;

        public static final int camera_open_error=0x7f11009e;

        public static final int close_page=0x7f1100b7;

		public static final int close_torch =0x7f1100b8 ;

		public static final int confirm=0x7f1100c5;

		public static final int create_scan_shortcut =0x7f1100d5;

		public static final int custom_progress_dialog_msg =0x7f1100d9 ;

		public static final int dialog_cancel =0x7f11010e ;

		public static final int dialog_pay=0x7f11010f ;

		public static final int dialog_title =0x7f110110 ;

		public static final int dummy_barcode_tip=0x7f110122;

		public static final int dummy_facepay_scan_tip=0x7f110123;

		public static final int dummy_lottery_tip=0x7f110124;

		public static final int dummy_lottery_tip2=0x7f110125;

		public static final int dummy_my_qrcode=0x7f110126;

		public static final int dummy_ok=0x7f110127;

		public static final int dummy_qr_barcode_safe_tip=0x7f110128;

		public static final int dummy_qr_barcode_tip=0x7f110129;

		public static final int dummy_qr_tip=0x7f11012a;

		public static final int dummy_tip=0x7f11012b;

		public static final int ensure=0x7f110135;

		public static final int goods_name=0x7f11022a;

		public static final int goods_title=0x7f11022b;

		public static final int immediate_payment =0x7f110275;

		public static final int input_bar_code =0x7f11027b;

		public static final int key_tb_count =0x7f110290;

		public static final int location_no_permission=0x7f1102c4;

		public static final int lottery_code=0x7f1102ca;

		public static final int mob_transferMoney =0x7f1102e9;

		public static final int mob_transfer_account_tip=0x7f1102ea;

		public static final int mob_transfer_title_account=0x7f1102eb;

		public static final int mob_transfer_title_taxi =0x7f1102ec;

		public static final int more =0x7f1102f0;

		public static final int network_error_check_network =0x7f110320;

		public static final int network_error_wait_retry=0x7f110321;

		public static final int open_torch =0x7f110343;

		public static final int original_price =0x7f11035e;

		public static final int pic_scan_failed =0x7f11037a;

        public static final int qr_bar_code_tip=0x7f1103a8;

        public static final int qr_code=0x7f1103a9;

		public static final int read_sdcard_no_permission=0x7f1103be;

		public static final int report =0x7f1103db ;

        public static final int rmb_yuan=0x7f1103ee;

        public static final int scan_card=0x7f1103ff;

		public static final int scan_code=0x7f110400;

        public static final int scan_common_error =0x7f110401 ;

        public static final int scan_exit=0x7f110402;

		public static final int scan_ing=0x7f11040a ;

		public static final int scan_lottery=0x7f11040b ;

        public static final int scan_ma=0x7f11040c ;

		public static final int scan_main_tip=0x7f11040d ;

		public static final int scan_pay=0x7f11040f;

		public static final int scan_payee_alipay=0x7f110410;

        public static final int scan_recent_img=0x7f110412;

		public static final int select_qr_pic=0x7f11041f ;

		public static final int url_copy=0x7f110511 ;

		public static final int url_copy_successful =0x7f110512;

		public static final int user_tip=0x7f110513 ;

		public static final int zero_float=0x7f11052d ;
	}
}
