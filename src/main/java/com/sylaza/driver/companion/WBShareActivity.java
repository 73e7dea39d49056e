/*
 * Activity that inherits all its behaviour from the Umeng Weibo share callback activity.
 */
package com.sylaza.driver.companion;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
