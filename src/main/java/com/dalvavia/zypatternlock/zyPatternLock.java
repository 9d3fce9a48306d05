/*
 * Shows a gesture-pattern lock view to script callers and reports each drawn pattern back through
 * the call context as JSON with a status code and message. addPatternLock removes any earlier
 * view, reads layout, colours, mode, rightCode and minNum from the call, then inflates the view,
 * attaches a listener and inserts it into the current window. The listener checks the pattern
 * against mode "0" (verify), "1" (set by entering twice) or "2" (verify before setting), and may
 * change mode and rightCode as it goes. close removes the view and clean clears the drawn pattern.
 */
package com.dalvavia.zypatternlock;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.wangnan.library.GestureLockView;
import com.wangnan.library.listener.OnGestureLockListener;

import org.json.JSONException;
import org.json.JSONObject;

public class zyPatternLock extends UZModule {
	/**
	 * These are overwritten only when rect has the key, so a key left out of a later call reuses
	 * the previous value.
	 */
	public int x=0;
	public int y=0;
	public int w;
	public int h;
	/**
	 * These starting values are replaced on every addPatternLock call before the view uses them.
	 */
	int rightColor=0xFF00;
	int drawColor=0xee6a2d;
	int wrongColor=0xFF0000;
	int normalColor=0xee6a2d;
	/**
	 * Compared with the pattern string's length, so 0 accepts any non-empty pattern.
	 */
	int minNum=0;

	GestureLockView mGestureLockView;
	View StandardGestureLockActivity;
	static final int ACTIVITY_REQUEST_CODE_A = 100;
	String rightCode;
	/**
	 * Holds the first entry in set mode; empty means the first entry is still awaited.
	 */
	String settingPassword = "";
	/**
	 * The listener changes this during a session: "1" becomes "0" after a password is set, and "2"
	 * becomes "1" after the old pattern is verified.
	 */
	String mode;
	boolean returnStatus;

	public zyPatternLock(UZWebView webView) {
		super(webView);
	}

	public void jsmethod_addPatternLock(final UZModuleContext moduleContext){

		// Removes the view from the previous call so repeated calls do not stack views.
		jsmethod_close(moduleContext);
		JSONObject rect = moduleContext.optJSONObject("rect");
		if (rect != null) {
			if (!rect.isNull("x")) {
				x = rect.optInt("x");
			}
			if (!rect.isNull("y")) {
				y = rect.optInt("y");
			}
			if (!rect.isNull("w")) {
				w = rect.optInt("w");
			}
			if (!rect.isNull("h")) {
				h = rect.optInt("h");
			}

		}
		// Clears any half-finished set-mode entry from an earlier view.
		settingPassword="";

		String fixedOn = moduleContext.optString("fixedOn");
		boolean fixed = moduleContext.optBoolean("fixed", true);

		rightColor=UZUtility.parseCssColor(moduleContext.optString("rightColor","#00FF00"));
		drawColor=UZUtility.parseCssColor(moduleContext.optString("drawColor","#ee6a2d"));
		wrongColor=UZUtility.parseCssColor(moduleContext.optString("wrongColor","#FF0000"));
		normalColor=UZUtility.parseCssColor(moduleContext.optString("normalColor","#ee6a2d"));
		mode=moduleContext.optString("mode");
		rightCode=moduleContext.optString("rightCode");
		minNum=moduleContext.optInt("minNum");
		returnStatus=moduleContext.optBoolean("returnStatus",false);

		// A width or height still 0 becomes MATCH_PARENT (-1), so the view fills its parent in
		// that direction.
		if (w == 0) {
			w = RelativeLayout.LayoutParams.MATCH_PARENT;
		}
		if (h == 0) {
			h = RelativeLayout.LayoutParams.MATCH_PARENT;
		}
		StandardGestureLockActivity=View.inflate(moduleContext.getContext(), R.layout.mo_zypatternlock_activity_standard, null);
		mGestureLockView = (GestureLockView) StandardGestureLockActivity.findViewById(R.id.glv);
		mGestureLockView.setGestureLockListener(new OnGestureLockListener() {
			@Override
			public void onStarted() {
			}

			@Override
			public void onProgress(String passWordStr) {
				// Partial patterns are sent with status -10 only when returnStatus was true.
				if (returnStatus) {
					JSONObject ret = new JSONObject();
					try {
						ret.put("status", -10);
						ret.put("msg",passWordStr);
						moduleContext.success(ret, false);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onComplete(String passWordStr) {
				// An empty pattern sends no callback.
				if (!TextUtils.isEmpty(passWordStr)) {
					JSONObject ret = new JSONObject();
					try {
						// Example: with minNum 4, the pattern "123" has length 3, so it gets
						// status -1 and the view is cleared while mode stays unchanged.
						if(passWordStr.length()<minNum){
							ret.put("status", -1);
							ret.put("msg","连接点数最少为"+minNum);
							mGestureLockView.clearView();
							moduleContext.success(ret, false);
						}else if(mode.equals("0")){
							if (rightCode.equals(passWordStr)) {
								ret.put("status", 0);
								ret.put("msg","解锁成功");
								mGestureLockView.showSuccessStatus();
							} else {
								ret.put("status", 1);
								ret.put("msg","解锁失败，密码错误");
								mGestureLockView.showErrorStatus();
							}
							moduleContext.success(ret, false);
						}else if(mode.equals("1")){
							// A first entry is stored with status 2. A matching second entry gives
							// status 4 with the code, becomes rightCode and switches mode to "0".
							// A mismatch gives status 3 and keeps the stored first entry for the
							// next comparison.
							if (settingPassword.equals("")) {
								settingPassword = passWordStr;
								mGestureLockView.clearView();
								ret.put("status", 2);
								ret.put("msg","请再次输入");
							} else if (settingPassword.equals(passWordStr)) {
								ret.put("status", 4);
								ret.put("code", passWordStr);
								ret.put("msg","密码设置成功");
								mGestureLockView.showSuccessStatus();
								rightCode = passWordStr;
								mode="0";
							} else {
								ret.put("status", 3);
								ret.put("msg", "重复输入不一致");
								mGestureLockView.clearView();
							}
							moduleContext.success(ret, false);
						}else if(mode.equals("2")){
							if (rightCode.equals(passWordStr)) {
								ret.put("status", 6);
								ret.put("msg", "修改密码验证成功，请输入新的密码");
								mGestureLockView.clearView();
								mode = "1";
							} else {
								ret.put("status", 5);
								ret.put("msg", "修改密码验证失败，请重新输入");
								mGestureLockView.showErrorStatus();
							}
							moduleContext.success(ret, false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		mGestureLockView.setNormalColor(normalColor);//设置手势解锁初始化时点的颜色
		mGestureLockView.setPressColor(drawColor);//设置手势解锁滑动时经过的点的颜色
		mGestureLockView.setErrorColor(wrongColor);//设置手势解锁滑动错误时点的颜色
		mGestureLockView.setSuccessColor(rightColor);//设置手势解锁滑动成功时点的颜色


		// The margins place the view's top-left corner at x, y.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
		rlp.leftMargin = x;
		rlp.topMargin = y;
		// fixed defaults to true when the call leaves it out.
		insertViewToCurWindow(StandardGestureLockActivity, rlp, fixedOn, fixed);
	}
	/**
	 * Does nothing before the first addPatternLock.
	 */
	public void jsmethod_close(final UZModuleContext moduleContext) {
		if (StandardGestureLockActivity != null) {
			removeViewFromCurWindow(StandardGestureLockActivity);
		}
	}
	/**
	 * Clears only the drawing; mode, rightCode and any stored first entry are kept.
	 */
	public void jsmethod_clean(final UZModuleContext moduleContext) {
		if(mGestureLockView!=null) {
			mGestureLockView.clearView();
		}
	}
}
