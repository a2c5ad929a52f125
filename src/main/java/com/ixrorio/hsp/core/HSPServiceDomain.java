/*
 * Reports which service domain the SDK runs under and which features that domain enables. Each
 * check reads the current domain from LncInfoManager on every call and caches nothing, so results
 * track whatever that manager returns at the moment. Six checks match by prefix and the three
 * regional GLOBALGAME checks match exactly. The nested permission class combines these checks into
 * per-feature flags. An empty or null domain makes every check false, so the negated permission
 * rules then return true.
 */
package com.ixrorio.hsp.core;

import android.text.TextUtils;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;

public final class HSPServiceDomain {

  public static final String IXRORIO = "IXRORIO";
  public static final String LINEGAME = "LINEGAME";
  public static final String GREEGAME = "GREEGAME";
  public static final String KAKAOGAME = "KAKAOGAME";
  public static final String GLOBALGAME = "GLOBALGAME";
  public static final String GLOBALGAME_KR = "GLOBALGAME_KR";
  public static final String GLOBALGAME_KR_PR = "GLOBALGAME_KR_PR";
  public static final String GLOBALGAME_SG = "GLOBALGAME_SG";
  public static final String GBGAME = "GBGAME";

  public static String getServiceDomain() {
    return LncInfoManager.getServiceDomain();
  }

  /**
   * Exact match keeps the regions apart: a domain of "GLOBALGAME_KR_PR" does not satisfy a check
   * for "GLOBALGAME_KR". The emptiness test runs first, so equals is only called on a non-null
   * domain.
   */
  private static boolean isExactlyServiceDomain(String serviceDomain) {

    String domain = getServiceDomain();
    if (TextUtils.isEmpty(domain)) {
      return false;
    }
    return domain.equals(serviceDomain);
  }

  /**
   * Prefix match: a domain of "GLOBALGAME_KR" also starts with "GLOBALGAME", so isGlobalGame is
   * true for every regional variant as well.
   */
  private static boolean isServiceDomain(String serviceDomain) {

    String domain = getServiceDomain();
    if (TextUtils.isEmpty(domain)) {
      return false;
    }
    return domain.startsWith(serviceDomain);
  }

  public static boolean isIxrorio() {

    return isServiceDomain(IXRORIO);
  }

  public static boolean isGBGame() {

    return isServiceDomain(GBGAME);
  }

  public static boolean isLineGame() {

    return isServiceDomain(LINEGAME);
  }

  public static boolean isGreeGame() {

    return isServiceDomain(GREEGAME);
  }

  public static boolean isKakaoGame() {

    return isServiceDomain(KAKAOGAME);
  }

  public static boolean isGlobalGame() {

    return isServiceDomain(GLOBALGAME);
  }

  public static boolean isGlobalGameKR() {

    return isExactlyServiceDomain(GLOBALGAME_KR);
  }

  public static boolean isGlobalGameKR_PR() {

    return isExactlyServiceDomain(GLOBALGAME_KR_PR);
  }

  public static boolean isGlobalGameSG() {

    return isExactlyServiceDomain(GLOBALGAME_SG);
  }

  /** 퍼미션(권한) 처리를 위한 클래스 */
  public static final class HSPServiceDomainPermission {

    /** 연락처 정보 */
    public static boolean readContacts() {
      return HSPServiceDomain.isIxrorio() || HSPServiceDomain.isGBGame();
    }

    /** Ixrorio 프로필 이미지 사용 */
    public static boolean useIxrorioProfileImage() {
      return HSPServiceDomain.isIxrorio() || HSPServiceDomain.isGBGame();
    }

    /** 계정 매핑 지원 */
    public static boolean supportMapping() {
      // Negated check: true for any domain not starting with KAKAOGAME, including an empty or
      // missing domain.
      return !HSPServiceDomain.isKakaoGame();
    }

    /** 계정 해지 */
    public static boolean supportWithdrawAccount() {
      return HSPServiceDomain.isKakaoGame()
          || HSPServiceDomain.isIxrorio()
          || HSPServiceDomain.isGreeGame();
    }

    /** 계정 초기화 */
    public static boolean supportResetAccount() {
      return HSPServiceDomain.isIxrorio();
    }

    /** Ixrorio 소셜 등록 권한 */
    public static boolean editSocial() {
      // True unless the domain starts with LINEGAME or KAKAOGAME, so an empty domain also allows
      // editing.
      return !HSPServiceDomain.isLineGame() && !HSPServiceDomain.isKakaoGame();
    }

    /** Ixrorio 프로필 변경 권한 */
    public static boolean editProfile() {
      return !HSPServiceDomain.isLineGame() && !HSPServiceDomain.isKakaoGame();
    }

    /** 글로벌 로그인 타입 */
    public static boolean loginType() {
      // Only an exact GLOBALGAME_SG domain enables this; GLOBALGAME_KR and plain GLOBALGAME do
      // not.
      return HSPServiceDomain.isGlobalGameSG();
    }

    /** NeloBi 전송 여부(전송: LINEGAME) */
    public static boolean sendNeloBi() {
      return HSPServiceDomain.isLineGame();
    }
  }
}
