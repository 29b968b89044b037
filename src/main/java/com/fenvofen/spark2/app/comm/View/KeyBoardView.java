/*
 * An on-screen keyboard view driven by remote-control keys. A grid of key strings types into an
 * edit field, a tab bar picks the key set, and coloured keys move the cursor, toggle case or fire
 * a red-key callback. show() registers a broadcast receiver through which another sender can
 * commit text or start and stop status queries. While querying is on, the field's state is
 * broadcast as JSON on show, on hide and when a query starts. init(), run by every constructor,
 * wires the listeners, which share tabBarView and mKeyAdapter to decide which key set the grid
 * shows.
 */
package com.fenvofen.spark2.app.comm.View;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.spark2.app.comm.Spark2Dialog.R;
import com.fenvofen.spark2.app.comm.Spark2Keyboard;
import com.fenvofen.spark2.app.comm.Spark2TabBar.TabBarView;
import com.fenvofen.spark2.app.comm.data.keyMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inflates its layout into itself, so the child views found in init() are direct descendants of
 * this LinearLayout.
 */
public class KeyBoardView extends LinearLayout {
	private final String TAG = "KeyBoardView";
	private Context mContext = null;

	private TextView mTitleTextView = null;
	private EditText mInputEditText = null;
	private GridView mContentGridView = null;
	private LinearLayout mSpaceButton = null;
	private LinearLayout mDeleteButton = null;
	private LinearLayout mClearButton = null;

	private KeyAdapter mKeyAdapter = null;
	private TabBarView tabBarView = null;
	private OnKeyListener onKeyListener = null;
	/**
	 * Called for the red key from the remote, for clicks on the red icon or text, and for a
	 * committed "enter" message. Each time it gets the edit field as the view and a synthetic
	 * ACTION_DOWN event for KEYCODE_RED.
	 */
	private OnKeyListener onRedKeyListener = null;
	/**
	 * Notified only when a text change actually alters the field's content; see the TextWatcher in
	 * init().
	 */
	OnTextChangedListener listener = null;
	/**
	 * These tab indices must follow the order of the addItem calls in init(): Arabic 0, Hebrew 1,
	 * English 2, Russian 3, symbols 4.
	 */
	private static final int TAG_START = 0;
	private static final int TAG_ARABIC = TAG_START;
	private static final int TAG_HEBREW = TAG_START + 1;
	private static final int TAG_ENGLISH = TAG_START + 2;
	private static final int TAG_RUSSIA = TAG_START + 3;
	private static final int TAG_SYMBOL = TAG_START + 4;
	private static final String ACTION_MOBILE_COMMIT_TEXT = "fenvofen.intent.action.SM_COMMIT_TEXT";
	private static final String ACTION_MOBILE_GET_TEXT = "fenvofen.intent.action.SM_GET_TEXT";

	private static final String ACTION_QUERYED_KEYBOARD_STATUS = "fenvofen.intent.action.SM_QUERYED_KEYBOARD_STATUS";
	private static final String ACTION_START_QUERY_STATUS = "fenvofen.intent.action.SM_START_QUERY_KEYBOARD_STATUS";
	private static final String ACTION_STOP_QUERY_STATUS = "fenvofen.intent.action.SM_STOP_QUERY_KEYBOARD_STATUS";
	private static final String ACTION_KEYBOARD_VIEW_SHOW= "fenvofen.intent.action.keyboardView_SHOW";
	private static final String ACTION_KEYBOARD_VIEW_HIDE= "fenvofen.intent.action.keyboardView_HIDE";
	/**
	 * Gates sendSMBroadcast(). It is set by the start-query action and cleared by the stop-query
	 * action, and it starts false, so show() reports nothing until a query has begun.
	 */
	private boolean mSMQueryStatus = false;

	/**
	 * Builds a fresh EditorInfo with this view's id and fixed imeOptions and inputType values; it
	 * serves only as the payload for sendSMBroadcast().
	 */
	private EditorInfo getCurrentInputEditorInfo()
	{
		EditorInfo mEditorInfo = new EditorInfo();
		mEditorInfo.fieldId = this.getId();
		mEditorInfo.imeOptions = 0x000000ff;
		mEditorInfo.inputType = 1;
		return mEditorInfo;
	}

	/**
	 * Does nothing unless querying is on. With bShow true, the JSON carries type, show, fieldId,
	 * hintText, imeOptions, inputType and text; for example, text "ab" yields imeOptions 255 and
	 * text "ab". With bShow false, only type and show are sent. The JSON travels as a string under
	 * the "status" extra.
	 */
	private void sendSMBroadcast(EditorInfo attribute, String text, boolean bShow)
	{
        Log.d(TAG,"wwwwwwwwwwwwwwwwwwwwwwwwww");
		if (mSMQueryStatus) {
			Intent it = new Intent();
			it.setAction(ACTION_QUERYED_KEYBOARD_STATUS);
			Bundle bundle = new Bundle();
			JSONObject json = new JSONObject();
			try {
				json.put("type", "keyboard");
				json.put("show", bShow);
				if (bShow) {
					json.put("fieldId", attribute.fieldId);
					// A null hint becomes an empty string so the hintText field is always present
					// in the JSON.
					json.put("hintText", attribute.hintText == null ? "" : attribute.hintText);
					json.put("imeOptions", attribute.imeOptions);
					json.put("inputType", attribute.inputType);
					json.put("text", text);
				}
				Log.d(TAG,"fenvofen.intent.action.SM_QUERYED_KEYBOARD_STATUS : "+json.toString());
				bundle.putString("status", json.toString());
				it.putExtras(bundle);
				mContext.sendBroadcast(it);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows one string per grid cell from an array that is swapped by reference. Callers must call
	 * notifyDataSetChanged() after setDataList(). The case toggles compare getDataList() against
	 * keyMap arrays by identity, so the exact array reference matters.
	 */
	private class KeyAdapter extends BaseAdapter {
		/**
		 * Starts on the English lowercase set to match the tab that init() selects.
		 */
		private String[] DataStrings = keyMap.abcKeyMap;

		private LayoutInflater mInflater;

		public KeyAdapter(Context c) {
			mInflater = LayoutInflater.from(c);
		}

		public void setDataList(String[] s) {
			DataStrings = s;
		}

		public String[] getDataList() {
			return DataStrings;
		}

		@Override
		public int getCount() {
			return DataStrings.length;
		}

		@Override
		public Object getItem(int position) {
			return DataStrings[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a cell only when there is no recycled view. Otherwise it reuses the
			// TextView cached in the view's tag, avoiding a findViewById per cell.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.keyboard_item, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.textview_letter);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(DataStrings[position]);
			return convertView;
		}

		class ViewHolder {

			TextView text;

		}
	}

	/**
	 * Non-null from the first show() until hide() unregisters it and clears it.
	 */
	private BroadcastReceiver mMobileStrReciver = null;

	/**
	 * The receiver is created before it is registered, because registerReceiver needs the
	 * instance. The VIEW_SHOW broadcast always goes out; the status broadcast goes out only if a
	 * query is active.
	 */
	public void show() {
		initMobileReceiver();
		IntentFilter smFilter = new IntentFilter();
		smFilter.addAction(ACTION_MOBILE_COMMIT_TEXT);
		smFilter.addAction(ACTION_START_QUERY_STATUS);
		smFilter.addAction(ACTION_STOP_QUERY_STATUS);
		mContext.registerReceiver(mMobileStrReciver, smFilter);
		Intent it = new Intent();
		it.setAction(ACTION_KEYBOARD_VIEW_SHOW);
		mContext.sendBroadcast(it);
		sendSMBroadcast(getCurrentInputEditorInfo(), mInputEditText.getText().toString(), true);
	}

	/**
	 * The VIEW_HIDE broadcast and unregistering happen only while a receiver exists, so a second
	 * hide() skips them. hide() does not clear mSMQueryStatus, so a running query still gets a
	 * show=false status.
	 */
	public void hide() {
		if (mMobileStrReciver != null) {
		    Intent it = new Intent();
		    it.setAction(ACTION_KEYBOARD_VIEW_HIDE);
		    mContext.sendBroadcast(it);
			mContext.unregisterReceiver(mMobileStrReciver);
			mMobileStrReciver = null;
		}
		sendSMBroadcast(getCurrentInputEditorInfo(), mInputEditText.getText().toString(), false);
	}

		/**
		 * Creates the receiver once and reuses it. The receiver dispatches on three actions:
		 * commit text, start query and stop query.
		 */
		private void initMobileReceiver() {
		if (mMobileStrReciver == null) {
			mMobileStrReciver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
                    if(intent.getAction().equals(ACTION_MOBILE_COMMIT_TEXT))
                    {
                        Log.d(TAG,"fenvofen.intent.action.SM_COMMIT_TEXT");
                        // The "text" extra is itself JSON. For example,
                        // {"enter":false,"content":"hello"} replaces the field with "hello" and
                        // puts the cursor at 5, while {"enter":true} fires the red-key listener
                        // without reading content. A missing "enter" key or malformed JSON is
                        // caught and changes nothing.
                        String text = intent.getStringExtra("text");
                        if (text == null)
                            return;
                        try {
                            JSONObject jsonObj = new JSONObject(text);
                            boolean enter = jsonObj.getBoolean("enter");
                            if (enter) {
                                Log.d(TAG, "text: " + text + " enter: " + enter );
                                if (onRedKeyListener != null) {
                                    onRedKeyListener.onKey(mInputEditText, Spark2Keyboard.KEYCODE_RED, new KeyEvent(KeyEvent.ACTION_DOWN, Spark2Keyboard.KEYCODE_RED));
                                }
                            } else {
                                String content = jsonObj.getString("content");
                                Log.d(TAG, "text: " + text + " ret: " + true );
                                // setText goes through the TextWatcher, so OnTextChangedListener
                                // fires if the content differs.
                                mInputEditText.setText(content);
                                mInputEditText.setSelection(content.length());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else if(intent.getAction().equals(ACTION_START_QUERY_STATUS)){
                        // Enabling the query first lets the following broadcast through, so the
                        // requester gets the current state at once.
                        mSMQueryStatus = true;
                        /*发送键盘信息*/
                        sendSMBroadcast(getCurrentInputEditorInfo(), mInputEditText.getText().toString(), true);
                    }
                    else if(intent.getAction().equals(ACTION_STOP_QUERY_STATUS)){
                        mSMQueryStatus = false;
                    }
				}
			};
		}
	}

	public void setOnRedKeyListener(OnKeyListener listener) {
		this.onRedKeyListener = listener;
	}

	public static interface OnTextChangedListener {
		void OnTextChanged(CharSequence text);
	}

	public void setOnTextChangedListener(OnTextChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Every constructor must call init(), since the getters and show() rely on the views it looks
	 * up.
	 */
	public KeyBoardView(Context context) {
		super(context);
		init(context);
	}

	public KeyBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public KeyBoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public boolean isClearBtnFocused() {
		return mClearButton == null ? false : mClearButton.hasFocus();
	}

	public boolean isSpaceBtnFocused() {
		return mSpaceButton == null ? false : mSpaceButton.hasFocus();
	}

	public boolean isDeleteBtnFocused() {
		return mDeleteButton == null ? false : mDeleteButton.hasFocus();
	}

	/**
	 * Returns -1 when there is no grid; otherwise it returns the grid's own selected position.
	 */
	public int getGridSelectPosition() {
		return mContentGridView == null ? -1 : mContentGridView.getSelectedItemPosition();
	}

	public void setGridSelection(int position) {
		if (mContentGridView != null) {
			mContentGridView.setSelection(position);
		}
	}

	public boolean isGridViewFocused() {
		return mContentGridView == null ? false : mContentGridView.hasFocus();
	}

	public void setKeyBoardTitle(String title) {
		mTitleTextView.setText(title);
	}

	/**
	 * Exposes the edit field typed only as a TextView.
	 */
	public TextView getInputTextView() {
		return mInputEditText;
	}

	public GridView getKeyGridView() {
		return mContentGridView;
	}

	public LinearLayout getSpaceLayout() {
		return mSpaceButton;
	}

	public LinearLayout getDeleteLayout() {
		return mDeleteButton;
	}

	public LinearLayout getClearLayout() {
		return mClearButton;
	}

	/**
	 * Order matters here. The layout must be inflated before any lookup, the tab items must be
	 * added in TAG order, and the adapter must exist before the key and click listeners that swap
	 * its data can run.
	 */
	private void init(Context context) {
		mContext = context;
		// With this as root and attach on, inflate returns this, so the cast to LinearLayout
		// holds.
		LinearLayout rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.keyboard, this);
		mTitleTextView = (TextView) rootView.findViewById(R.id.textview_title);

		mInputEditText = (EditText) rootView.findViewById(R.id.edittext_input);
		mInputEditText.addTextChangedListener(new TextWatcher() {
			// Holds the text as it was just before each change, so onTextChanged can tell a real
			// change from a same-content replace.
			String old = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Replacing a selected "a" with "a" leaves the string equal to old, so no callback
				// fires.
				if (!s.toString().equals(old) && listener != null) {
					listener.OnTextChanged(s);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				old = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mContentGridView = (GridView) rootView.findViewById(R.id.gridview_keygroup);
		tabBarView = (TabBarView) rootView.findViewById(R.id.tabContainer);
		mSpaceButton = (LinearLayout) rootView.findViewById(R.id.button_space);
		mDeleteButton = (LinearLayout) rootView.findViewById(R.id.button_delete);
		mClearButton = (LinearLayout) rootView.findViewById(R.id.button_clear);
		mKeyAdapter = new KeyAdapter(mContext);
		tabBarView.setLayoutBottom();
		tabBarView.setScaleSmallSize(0.8f);
		tabBarView.setItemWidth(80);
		tabBarView.addItem(getResources().getString(R.string.arabic));
		tabBarView.addItem(getResources().getString(R.string.hebrew));
		tabBarView.addItem(getResources().getString(R.string.abc_1));
		tabBarView.addItem(getResources().getString(R.string.russian));
		tabBarView.addItem("123");
		tabBarView.setSelectedItem(TAG_ENGLISH);
		// One key listener is shared by the grid and the three buttons, and it acts only on
		// ACTION_DOWN. Page up/down and the listed colour and digit keys are consumed or
		// delegated; any other key returns false so default focus navigation still works.
		onKeyListener = new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean ret = false;

				// Page up/down switch to the previous/next keyboard tab
				if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == Spark2Keyboard.KEYCODE_PGUP || keyCode == Spark2Keyboard.KEYCODE_PGDN)) {
					if (keyCode == Spark2Keyboard.KEYCODE_PGUP) {
						tabBarView.setPreItem();
					} else {
						tabBarView.setNextItem();
					}
					// Loading a tab always resets its case: English gets the lowercase set and
					// Russian gets russKeyMap.
					switch (tabBarView.getSelectedItemPosition()) {
					case TAG_ARABIC:
						mKeyAdapter.setDataList(keyMap.ArabicKeyMap);
						mKeyAdapter.notifyDataSetChanged();
						break;
					case TAG_HEBREW:
						mKeyAdapter.setDataList(keyMap.HebrewKeyMap);
						mKeyAdapter.notifyDataSetChanged();
						break;
					case TAG_ENGLISH:
						mKeyAdapter.setDataList(keyMap.abcKeyMap);
						mKeyAdapter.notifyDataSetChanged();
						break;
					case TAG_RUSSIA:
						mKeyAdapter.setDataList(keyMap.russKeyMap);
						mKeyAdapter.notifyDataSetChanged();
						break;
					case TAG_SYMBOL:
						mKeyAdapter.setDataList(keyMap.symbolKeyMap);
						mKeyAdapter.notifyDataSetChanged();
						break;
					default:
						break;
					}
					// Page keys are consumed even when the tab bar could not move further.
					ret = true;
				} else if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == Spark2Keyboard.KEYCODE_RED || keyCode == Spark2Keyboard.KEYCODE_GREEN || keyCode == Spark2Keyboard.KEYCODE_YELLOW
						|| keyCode == Spark2Keyboard.KEYCODE_BLUE || keyCode == KeyEvent.KEYCODE_0 || keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_2 || keyCode == KeyEvent.KEYCODE_3
						|| keyCode == KeyEvent.KEYCODE_4 || keyCode == KeyEvent.KEYCODE_5 || keyCode == KeyEvent.KEYCODE_6 || keyCode == KeyEvent.KEYCODE_7 || keyCode == KeyEvent.KEYCODE_8
						|| keyCode == KeyEvent.KEYCODE_9)) {
					ret = handleOnKey(keyCode, event);
				}

				return ret;
			}
		};

		mContentGridView.setOnKeyListener(onKeyListener);
		mSpaceButton.setOnKeyListener(onKeyListener);
		mDeleteButton.setOnKeyListener(onKeyListener);
		mClearButton.setOnKeyListener(onKeyListener);

		mContentGridView.setAdapter(mKeyAdapter);
		// Inserts the key's string at the selection start without replacing a selected range. For
		// example, with the cursor at 2 in "abcd", key "x" gives "abxcd".
		mContentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String string = (String) mKeyAdapter.getItem(position);
				int index = mInputEditText.getSelectionStart();// 获取光标所在位置
				Editable editable = mInputEditText.getText();
				editable.insert(index, string);
			}

		});

		mContentGridView.setBackgroundColor(getResources().getColor(R.color.key_text));
		// One click handler for the buttons and the colour icons and labels; it tells sources
		// apart by view id.
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.button_space) {
					// Space and delete are sent as down/up key pairs to the edit field, so they
					// act at the cursor the way a hardware key would.
					mInputEditText.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
					mInputEditText.onKeyUp(KeyEvent.KEYCODE_SPACE, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE));
				} else if (v.getId() == R.id.button_delete) {
					mInputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
					mInputEditText.onKeyUp(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
				} else if (v.getId() == R.id.button_clear) {
					mInputEditText.setText("");
				} else if (v.getId() == R.id.keyboard_red_icon || v.getId() == R.id.keyboard_red_text) {
					if (onRedKeyListener != null) {
						onRedKeyListener.onKey(mInputEditText, Spark2Keyboard.KEYCODE_RED, new KeyEvent(KeyEvent.ACTION_DOWN, Spark2Keyboard.KEYCODE_RED));
					}
				} else if (v.getId() == R.id.keyboard_yellow_icon || v.getId() == R.id.keyboard_yellow_text) {
					// The yellow control moves the cursor right and the green one moves it left;
					// only the key-down is sent.
					mInputEditText.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
				} else if (v.getId() == R.id.keyboard_green_icon || v.getId() == R.id.keyboard_green_text) {
					mInputEditText.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
				} else if (v.getId() == R.id.keyboard_blue_icon || v.getId() == R.id.keyboard_blue_text) {
					// Blue toggles case only on the English and Russian tabs; on the other tabs it
					// does nothing. The logic mirrors the blue branch of handleOnKey().
					switch (tabBarView.getSelectedItemPosition()) {
					case TAG_ENGLISH:
						// An identity check: if the current set is anything other than abcKeyMap,
						// such as ABCKeyMap, the toggle returns to lowercase.
						if (mKeyAdapter.getDataList() == keyMap.abcKeyMap) {
							mKeyAdapter.setDataList(keyMap.ABCKeyMap);
						} else {
							mKeyAdapter.setDataList(keyMap.abcKeyMap);
						}
						mKeyAdapter.notifyDataSetChanged();
						break;
					case TAG_RUSSIA:
						if (mKeyAdapter.getDataList() == keyMap.russKeyMap) {
							mKeyAdapter.setDataList(keyMap.RussKeyMap);
						} else {
							mKeyAdapter.setDataList(keyMap.russKeyMap);
						}
						mKeyAdapter.notifyDataSetChanged();
						break;
					default:
						break;
					}
				}
			}
		};

		mSpaceButton.setOnClickListener(onClickListener);
		mDeleteButton.setOnClickListener(onClickListener);
		mClearButton.setOnClickListener(onClickListener);

		ImageView mRedImage = (ImageView) rootView.findViewById(R.id.keyboard_red_icon);
		ImageView mYellowImage = (ImageView) rootView.findViewById(R.id.keyboard_yellow_icon);
		ImageView mGreenImage = (ImageView) rootView.findViewById(R.id.keyboard_green_icon);
		ImageView mBlueImage = (ImageView) rootView.findViewById(R.id.keyboard_blue_icon);
		TextView mRedText = (TextView) rootView.findViewById(R.id.keyboard_red_text);
		TextView mYellowText = (TextView) rootView.findViewById(R.id.keyboard_yellow_text);
		TextView mGreenText = (TextView) rootView.findViewById(R.id.keyboard_green_text);
		TextView mBLueText = (TextView) rootView.findViewById(R.id.keyboard_blue_text);
		mRedImage.setOnClickListener(onClickListener);
		mYellowImage.setOnClickListener(onClickListener);
		mGreenImage.setOnClickListener(onClickListener);
		mBlueImage.setOnClickListener(onClickListener);
		mRedText.setOnClickListener(onClickListener);
		mYellowText.setOnClickListener(onClickListener);
		mGreenText.setOnClickListener(onClickListener);
		mBLueText.setOnClickListener(onClickListener);

		// Marks the letter TextView inside the focused view as selected, so its selected-state
		// styling shows focus; only the space button uses this listener.
		OnFocusChangeListener focusListener = new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				TextView t = (TextView) v.findViewById(R.id.textview_letter);
				if (hasFocus) {
					t.setSelected(true);
				} else {
					t.setSelected(false);
				}
			}
		};
		mSpaceButton.setOnFocusChangeListener(focusListener);
	}

	/**
	 * Returns true for the coloured keys whether or not they changed anything. Digits return
	 * whatever the edit field's onKeyDown returns, and every other key returns false.
	 */
	public boolean handleOnKey(int keyCode, KeyEvent event) {
		boolean ret = true;

		if (keyCode == Spark2Keyboard.KEYCODE_BLUE) {
			switch (tabBarView.getSelectedItemPosition()) {
			case TAG_ENGLISH:
				if (mKeyAdapter.getDataList() == keyMap.abcKeyMap) {
					mKeyAdapter.setDataList(keyMap.ABCKeyMap);
				} else {
					mKeyAdapter.setDataList(keyMap.abcKeyMap);
				}
				mKeyAdapter.notifyDataSetChanged();
				break;
			case TAG_RUSSIA:
				if (mKeyAdapter.getDataList() == keyMap.russKeyMap) {
					mKeyAdapter.setDataList(keyMap.RussKeyMap);
				} else {
					mKeyAdapter.setDataList(keyMap.russKeyMap);
				}
				mKeyAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		} else {
			if (keyCode == Spark2Keyboard.KEYCODE_GREEN) {
				mInputEditText.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
			} else if (keyCode == Spark2Keyboard.KEYCODE_YELLOW) {
				mInputEditText.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
			} else if (keyCode == Spark2Keyboard.KEYCODE_RED) {
				if (onRedKeyListener != null) {
					onRedKeyListener.onKey(mInputEditText, Spark2Keyboard.KEYCODE_RED, new KeyEvent(KeyEvent.ACTION_DOWN, Spark2Keyboard.KEYCODE_RED));
				}
			} else {
				// Digits are forwarded with the caller's original event, so the edit field handles
				// them as typed input.
				switch (keyCode) {
				case KeyEvent.KEYCODE_0:
				case KeyEvent.KEYCODE_1:
				case KeyEvent.KEYCODE_2:
				case KeyEvent.KEYCODE_3:
				case KeyEvent.KEYCODE_4:
				case KeyEvent.KEYCODE_5:
				case KeyEvent.KEYCODE_6:
				case KeyEvent.KEYCODE_7:
				case KeyEvent.KEYCODE_8:
				case KeyEvent.KEYCODE_9:
					ret = mInputEditText.onKeyDown(keyCode, event);
					break;
				default:
					// Returning false lets the caller's default key handling run.
					ret = false;
					break;
				}
			}
		}

		return ret;
	}
}
