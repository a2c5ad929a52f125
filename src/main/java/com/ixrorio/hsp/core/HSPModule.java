package com.ixrorio.hsp.core;

/**
 * This class is HSP module information class.
 */
final public class HSPModule {
	/** Module Name of HSPCore(Interface Module) */
	public final static String CORE = "HSPCore";
	/** Module Name of HSPCore_Ixrorio(Ixrorio Game Module) */
	public final static String CORE_IXRORIO = "HSPCore_Ixrorio";
	/** Module Name of HSPCore_Line(Line Game Module) */
	public final static String CORE_LINEGAME = "HSPCore_Linegame";
	/** Module Name of HSPCore_Kakao(Kakao Game Module) */
	public final static String CORE_KAKAOGAME = "HSPCore_Kakaogame";
	/** Module Name of HSPView(View Global Module) */
	public final static String VIEW_GLOBAL = "HSPView_Global";
	/** Module Name of HSPView_JP(View JP Module) */
	public final static String VIEW_JP = "HSPView_JP";
	/** Module Name of HSPPayment(Payment Module) */
	public final static String PAYMENT = "HSPPayment";
	/** Module Name of HSPPromotion(Promotion Module) */
	public final static String PROMOTION = "HSPPromotion";
	/** Module Name of HSPItemDelivery(ItemDelivery Module) */
	public final static String ITEM_DELIVERY = "HSPItemDelivery";
	/** Module Name of HSPCoin(Coin Module) */
	public final static String COIN = "HSPCoin";
	/** Module Name of HSPSns(Sns Module) */
	public final static String SNS = "HSPSns";

	/**
	 * Reports whether the class can be loaded; any exception counts as absent.
	 */
	private static boolean checkModuleClass(String path) {
		boolean rc = false;
		try {
			Class.forName(path);
			rc = true;
		} catch(Exception e) {
		}
		return rc;
	}

	/**
	 * Gets the module version information.
	 * 
	 * @param moduleName
	 *            Module name
	 * @return Module version
	 */
	public static String getModuleVersion(String moduleName) {
		return HSPVersion.getVersion(moduleName);
	}

	/**
	 * Checks the existence of HSP module.
	 * 
	 * @param moduleName
	 *            Module name
	 * @return true of false
	 */
	public static boolean isExistModule(String moduleName) {
		boolean rc = false;
		if(HSPModule.CORE.equalsIgnoreCase(moduleName)) {
			rc = checkModuleClass("com.ixrorio.hsp.HSPCore");
		} else if(HSPModule.CORE_IXRORIO.equalsIgnoreCase(moduleName)) {
			rc = checkModuleClass("com.ixrorio.hsp.auth.login.ixrorio.IxrorioLoginService");
		} else if(HSPModule.CORE_LINEGAME.equalsIgnoreCase(moduleName)) {
			rc = checkModuleClass("com.ixrorio.hsp.line.HSPLine");
		} else if(HSPModule.CORE_KAKAOGAME.equalsIgnoreCase(moduleName)) {
			rc = checkModuleClass("com.ixrorio.hsp.kakao.HSPKakao");
		} else if(HSPModule.VIEW_GLOBAL.equalsIgnoreCase(moduleName)) {
			rc = checkModuleClass("com.ixrorio.hsp.ui.view.GlobalViewInitializer");
		} else if(HSPModule.VIEW_JP.equalsIgnoreCase(moduleName)) {
			rc = checkModuleClass("com.ixrorio.hsp.ui.view.jp.JpViewInitializer");
		} else if(HSPModule.PAYMENT.equalsIgnoreCase(moduleName)) {
			rc = checkModuleClass("com.ixrorio.hsp.payment.HSPPayment");
		} else if(HSPModule.PROMOTION.equalsIgnoreCase(moduleName)) {
			rc = checkModuleClass("com.ixrorio.hsp.cgp.HSPCGP");
		} else if(HSPModule.ITEM_DELIVERY.equalsIgnoreCase(moduleName)) {
			rc = checkModuleClass("com.ixrorio.hsp.itemdelivery.HSPItemDelivery");
		} else if(HSPModule.COIN.equalsIgnoreCase(moduleName)) {
			rc = checkModuleClass("com.ixrorio.hsp.coin.HSPCoin");
		} else if(HSPModule.SNS.equalsIgnoreCase(moduleName)) {
			rc = checkModuleClass("com.ixrorio.hsp.HSPSns");
		}
		return rc;
	}
}
