/*
 * Shows a record's pictures as a three-column grid of square thumbnails, fetched a page at a time
 * from a web service. onCreate starts a background fetch. The thread stores the reply in json and
 * posts message 1 for the first page or 2 for later pages, and the handler builds the views with
 * showPic_List or showPic_List2. Each thumbnail's cache path is appended to lists, and a tap opens
 * MultiTouch with the whole list and the tapped index. A load-more button at the end of each page
 * asks for the next page, guarded by huoqu while a fetch runs, and Back returns to InfoGongGao
 * with the same record.
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.zenvaro.model.GCXX;
import cn.zenvaro.util.CommonUtil;
import cn.zenvaro.util.ImageAdapter;
import cn.zenvaro.util.ImageLoader2;
import cn.zenvaro.util.MyGallery;
import cn.zenvaro.util.WebServiceUtil;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class GCXX_tab3 extends Activity {

	private Button xctk_back;
	private String json;
	private int currentPage = 1;
	/**
	 * True while a fetch thread is running; load-more taps are ignored until the thread sets it
	 * back to false.
	 */
	private boolean huoqu = false;
	/**
	 * Only used in showPic_List2 to work out where rows begin; it is never sent to the service.
	 */
	private int pageSize = 24;

	/**
	 * Cache paths of every thumbnail in display order across all pages, so a thumbnail's position
	 * is its index here.
	 */
	final ArrayList<String> lists = new ArrayList<String>();
	/**
	 * Number of thumbnails already shown, used to offset positions of later pages.
	 */
	private int imageCount = 0;

	/**
	 * Created with the activity, so handleMessage runs on the main thread where views may be
	 * built; it reads the json field the fetch thread wrote before posting.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1)
				showPic_List(json);
			else if (msg.what == 2)
				showPic_List2(json);
		}
	};

	private ImageLoader2 mImageLoader;

	private LinearLayout layoutz;
	private LinearLayout layout;
	private ScrollView scrollView;
	private DisplayMetrics dm;
	private GCXX gcxx;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts InfoGongGao and finishes this activity, and the default key handling still
		// runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			Back();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xctk);
		// getinformation reads gcxx.getID() on its thread, so the "GCXX" extra must be present.
		gcxx = (GCXX) getIntent().getSerializableExtra("GCXX");
		mImageLoader = new ImageLoader2(this);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		xctk_back = (Button) findViewById(R.id.login_reback_btn);
		xctk_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Back();
			}
		});

		dm = new DisplayMetrics();
		// Screen width sizes every tile: a 1080-pixel-wide screen gives 360-pixel square
		// thumbnails.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		getinformation(0);



	}

	protected void Back() {
		Intent intent = new Intent(GCXX_tab3.this, InfoGongGao.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("GCXX", gcxx);
		intent.putExtras(bundle);
		GCXX_tab3.this.finish();
		startActivity(intent);
	}

	/**
	 * Mode 0 builds the grid from scratch; any other mode appends a page to the existing grid.
	 */
	private void getinformation(final int mode) {
		new Thread() {
			public void run() {
				huoqu = true;
				json = WebServiceUtil.everycanforStr4("", "", "", "", "pageNo",
						"GCID", "", "", "", 0, currentPage, gcxx.getID(),
						"AGetZLTPNameByGC");
				Log.d("yin2", "获取图片：" + json);
				// Underscores are stripped before the comma split, so no file name passed on to
				// the URL contains one. An empty reply ("anyType{}") gives "", and a failed call
				// leaves json null.
				if (json != null)
					json = json.equals("anyType{}") ? "" : json.replaceAll("_", "");
				Message message = new Message();
				if (mode == 0)
					message.what = 1;
				else
					message.what = 2;

				// Cleared before the message is posted, so a load-more tap can start the next
				// fetch as soon as this page is drawn.
				huoqu = false;
				handler.sendMessage(message);
			};
		}.start();
	}

	@SuppressWarnings({ "deprecation", "unused" })
	private void showPic_hun() {
		LinearLayout layoutz = new LinearLayout(this);
		layoutz.setOrientation(LinearLayout.VERTICAL);
		MyGallery myGallery = new MyGallery(this);
		// Gallery is a square as wide as the screen.
		myGallery.setLayoutParams(new RelativeLayout.LayoutParams(dm.widthPixels, dm.widthPixels));
		ArrayList<byte[]> tmpDishImages = new ArrayList<byte[]>();
		byte[] image = null;
		// The adapter receives six null byte arrays; createReflectedImages is called before it is
		// set on the gallery.
		tmpDishImages.add(image);
		tmpDishImages.add(image);
		tmpDishImages.add(image);
		tmpDishImages.add(image);
		tmpDishImages.add(image);
		tmpDishImages.add(image);

		ImageAdapter imageAdapter = new ImageAdapter(GCXX_tab3.this, tmpDishImages);
		imageAdapter.createReflectedImages();
		myGallery.setAdapter(imageAdapter);
		layoutz.addView(myGallery);
		scrollView.addView(layoutz);
	}


	private void showPic_List(final String json) {
		if (json != null  && !json.equals("")){
			final String[] names = json.split(",");
			scrollView.setPadding(0, 10, 25, 0);

			layoutz = new LinearLayout(this);
			layoutz.setOrientation(LinearLayout.VERTICAL);
			layout = null;
			for (int i = 0; i < names.length; i++) {
				// A new horizontal row starts at every third name, so 7 names give rows of 3, 3
				// and 1.
				if (i % 3 == 0 || i == 0) {
					layout = new LinearLayout(this);
					layout.setOrientation(LinearLayout.HORIZONTAL);
					layout.setPadding(0, 0, 0, 25);
					RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dm.widthPixels / 3);
					layoutz.addView(layout, mParams);
				}
				final ImageView image = new ImageView(this);

				String str = WebServiceUtil.getURL2() + "uploads/" + names[i];
				image.setTag(str);
				mImageLoader.DisplayImage(str, image, false, 0);
				// Same path the click handler rebuilds from the tag, so the "id" extra always
				// equals lists.get(position).
				lists.add(CommonUtil.getRootFilePath()
						+ "com.geniuseoe2012/files/"
						+ String.valueOf(str.hashCode()));
				// On the first page the index in names equals the index in lists, as lists starts
				// empty here.
				final int position = i;
				image.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String filename = String.valueOf(image.getTag()
								.hashCode());
						String idString = CommonUtil.getRootFilePath()
								+ "com.geniuseoe2012/files/" + filename;
						Intent intent = new Intent(GCXX_tab3.this,
								MultiTouch.class);
						intent.putExtra("id", idString);
						intent.putStringArrayListExtra("list", lists);
						intent.putExtra("position", position);
						GCXX_tab3.this.startActivity(intent);
					}

				});

				android.widget.RelativeLayout.LayoutParams para2 = new RelativeLayout.LayoutParams(dm.widthPixels / 3, dm.widthPixels / 3);
				image.setLayoutParams(para2);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setPadding(25, 0, 0, 0);
				layout.addView(image);

			}
			// Lets showPic_List2 continue positions after this page's thumbnails.
			imageCount = names.length;

			final ImageView load = new ImageView(this);
			load.setLayoutParams(new RelativeLayout.LayoutParams(dm.widthPixels, dm.widthPixels / 8));
			load.setBackgroundResource(R.drawable.loadmore);
			load.setPadding(0, 0, 0, 0);
			load.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (huoqu == false) {
						// The button is hidden, not removed; the next page adds its rows and a
						// fresh button below it.
						load.setVisibility(View.GONE);
						currentPage += 1;
						getinformation(1);
					}
				}
			});
			layoutz.addView(load);

			// Returning false consumes no touches, so scrolling and taps on the thumbnails behave
			// as normal.
			scrollView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			// The whole grid is one child of the scroll view, which accepts only a single direct
			// child.
			scrollView.addView(layoutz);
		}
	}

	// A failed call (null) or a page past the last ("") adds no images, only the load-more button,
	// and currentPage steps back so that the next tap asks for the same page again.
	private void showPic_List2(final String json) {
		final String[] names = (json == null || json.equals("")) ? new String[0] : json.split(",");
		if (names.length == 0)
			currentPage -= 1;

		for (int i = 0; i < names.length; i++) {
			// Rows are counted across pages: on page 2 with pageSize 24, i = 3 gives 24 + 3 = 27,
			// which is divisible by 3 and starts a row; i == 0 always starts one.
			if ((pageSize * (currentPage - 1) + i) % 3 == 0 || i == 0) {
				layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setPadding(0, 0, 0, 25);
				RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dm.widthPixels / 3);
				layoutz.addView(layout, mParams);
			}
			final ImageView image = new ImageView(this);

			String str = WebServiceUtil.getURL2() + "uploads/" + names[i];
			image.setTag(str);
			mImageLoader.DisplayImage(str, image, false, 0);
			lists.add(CommonUtil.getRootFilePath()
					+ "com.geniuseoe2012/files/"
					+ String.valueOf(str.hashCode()));
			// The position must equal this image's index in lists. imageCount counts the images
			// already added, so with a first page of 24 names, page 2's i = 0 maps to 24.
			final int position = imageCount + i;
			image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String filename = String
							.valueOf(image.getTag().hashCode());
					String idString = CommonUtil.getRootFilePath()
							+ "com.geniuseoe2012/files/" + filename;
					Intent intent = new Intent(GCXX_tab3.this,
							MultiTouch.class);
					intent.putExtra("id", idString);
					intent.putStringArrayListExtra("list", lists);
					intent.putExtra("position", position);
					GCXX_tab3.this.startActivity(intent);
				}
			});

			android.widget.RelativeLayout.LayoutParams para2 = new RelativeLayout.LayoutParams(dm.widthPixels / 3, dm.widthPixels / 3);
			image.setLayoutParams(para2);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setPadding(25, 0, 0, 0);
			layout.addView(image);
		}
		// Added after this page's rows even when names is empty, so a failed or empty page still
		// offers a retry.
		final ImageView load = new ImageView(this);
		load.setLayoutParams(new RelativeLayout.LayoutParams(dm.widthPixels, dm.widthPixels / 8));
		load.setBackgroundResource(R.drawable.loadmore);
		load.setPadding(0, 0, 0, 0);
		load.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (huoqu == false) {
					load.setVisibility(View.GONE);
					currentPage += 1;
					getinformation(1);
				}
			}
		});

		layoutz.addView(load);
		// Updated only after the loop, so every position above was computed from the count before
		// this page.
		imageCount = imageCount + names.length;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, Menu.FIRST, 1, "列表视图");
		menu.add(0, Menu.FIRST + 1, 2, "摘要视图");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The first item puts the stored grid back; layoutz is null until a non-empty first page
		// has been drawn.
		if (item.getItemId() == Menu.FIRST) {
			scrollView.removeAllViews();
			if (layoutz != null) scrollView.addView(layoutz);
		} else if (item.getItemId() == Menu.FIRST + 1) {
			// The scroll view is cleared first because showPic_hun adds its own single child.
			scrollView.removeAllViews();
			showPic_hun();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

}
