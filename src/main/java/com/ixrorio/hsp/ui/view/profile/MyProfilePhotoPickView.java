package com.ixrorio.hsp.ui.view.profile;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.ExternalDeviceInfoUtil;
import com.ixrorio.hsp.util.Log;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class MyProfilePhotoPickView extends ContentViewContainer implements AdapterView.OnItemClickListener {
	
	private final static String TAG = "MyProfilePhotoPickView";
	
	private final Context mContext = ResourceUtil.getContext();
	private final View mMainView = ResourceUtil.getLayout("hsp_profile_myprofile_photopick");
	private final GridView mGridView = (GridView)mMainView.findViewWithTag("hsp.profile.myprofile.photopick.grid");
	private final ImageLoader mImageLoader;
	
	/**
	 * GridView와 관련된 정보를 모아 놓고 있다.
	 */
	private static final class Config {
		/**
		 * ImageDecoder 스레드 수
		 */
		private static final int ImageDecoderCount = 9;
		
		/**
		 * ImageCache 용량
		 */
		private static final int HardImageCacheCapacity = 300;
		
		/**
		 * GridView 셀 길이
		 */
		private static final int GridViewCellSideLength = 150;
		
		/**
		 * 이미지 데이터 쿼리에 쓰이는 프로젝션(projection)
		 */
		private static final String[] GridViewQueryProjection = { MediaStore.Images.ImageColumns._ID, 
			MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.DATA };
		
		/**
		 * 이미지 데이터 쿼리의 sort-order 설정
		 */
		private static final String GridViewSortOrder = GridViewQueryProjection[1] + " desc";
		
	}
	
	/**
	 * 이미지 정보를 담는 오브젝트
	 */
	private final class ImageItem {
		
		/**
		 * 이미지파일을 가리키는 id
		 */
		private int id;
		
		/**
		 * 이미지 파일의 경로
		 */
		private String path;

		private ImageItem(int id, String path) {
			this.id = id;
			this.path = path;
		}
		
	} // end of ImageItem class
	
	/**
	 * 최초로 이미지 목록을 화면에 그려주기 위해 쿼리와 소팅을 하는 시간이 오래 걸리기 때문에 
	 * AsyncTask를 구현해서 비동기로 데이터를 로드한다.
	 */
	private final class InitializationTask extends AsyncTask<Void, Void, ArrayList<ImageItem>> {

		@Override
		protected ArrayList<ImageItem> doInBackground(Void... params) {
			// Runs off the UI thread; DialogManager is assumed to marshal the dialog itself.
			DialogManager.showProgressDialog();
			return loadAllImages();
		}

		@Override
		protected void onPostExecute(ArrayList<ImageItem> imageItems) {
			mGridView.setAdapter(new ImagePickerAdapter(imageItems));
			DialogManager.closeProgressDialog();
			// An empty result still gets an adapter; the alert then closes the whole view when OK
			// is pressed.
			if(imageItems.size() <=0){
				DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.profile.myprofile.photocrop.imageList.none"),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						closeAllView();
					}
				});
			}
			
		}
		
	} // end of InitializationTask class
	
	private final class ImageLoader {
		
		/**
		 * 항상 접근(hard reference)되는 ImageCache
		 */
		private final HashMap<Integer, Bitmap> mHardImageCache = createHardImageCache(); 
		
		/**
		 * 메모리가 부족할 때 GC의 대상이 되는 SoftReference 이미지 캐시
		 */
		private final ConcurrentHashMap<Integer, SoftReference<Bitmap>> mSoftImageCache = new ConcurrentHashMap<Integer, SoftReference<Bitmap>>(Config.HardImageCacheCapacity / 2);
		
		/**
		 * 디코딩 옵션
		 */
		private final BitmapFactory.Options mDecodingOptions;
		
		private final LinkedBlockingQueue<AbstractRequest> mImageDecodingRequestQueue = new LinkedBlockingQueue<AbstractRequest>();
		
		private final ContentResolver mContentResolver;
		
		private final ExecutorService mImageDecodingExecutor;
		
		private abstract class AbstractRequest {
			public abstract void doRequest();
		}

		/**
		 * 이미지를 디코딩해서 뷰에 그려주기 위해 필요한 정보.
		 */
		private class ImageDecodingRequest extends AbstractRequest {
			
			/**
			 * 디코딩 대상 이미지의 id
			 */
			private int mImageId;
			
			/**
			 * 디코딩 결과를 그려줘야 할 컴포넌트
			 * 뷰가 재활용되므로, ImageView의 tag와 mImageId를 체크해서 같지 않으면 안 그려주도록 하는 것이 필요하다.
			 */			
			private ImageView mImageView;
			
			/**
			 * Constructor
			 *
			 * @param imageId
			 * @param imageView
			 */
			public ImageDecodingRequest(int position, int imageId, ImageView imageView) {
				this.mImageId = imageId;
				this.mImageView = imageView;
			}

			@Override
			public void doRequest() {
				// Checked before decoding so a cell recycled to another image while queued skips
				// the work; checked again on the UI thread because the cell may be rebound during
				// the decode.
				if (hasSameId(mImageId, mImageView)) {
					final Bitmap bitmap = loadSingleImageFromMediaStore(mImageId);
					addImageToCache(mImageId, bitmap);
					
					UiThreadUtil.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (hasSameId(mImageId, mImageView)) {
								mImageView.setImageBitmap(bitmap);
							}
						}
					});
				}
			}				

		} // end of ImageDecodingRequest class
		
		private final class ImageDecoder implements Runnable {

			@Override
			public void run() {
				// Each decoder blocks on take() until the pool is shut down and interrupts it.
				while (true) {
					try {
						AbstractRequest request = mImageDecodingRequestQueue.take();
						request.doRequest();
					}
					catch (InterruptedException e) {
						return;
					}
					catch (Exception e) {
						Log.e(TAG, e.toString(), e);
					}
				}
			}
			
		} // end of ImageDecoder class
		
		/**
		 * Constructor
		 *
		 */
		public ImageLoader() {
			// Decoders start before the options and resolver are set, but they only block on the
			// empty queue, which stays empty until getView runs after the adapter is set.
			mImageDecodingExecutor = startImageDecodingExecutor(); // 이미지 디코딩 executor 생성
			mDecodingOptions = createImageDecodingOptions(); // 디코딩 옵션 초기화
			mContentResolver = mContext.getContentResolver();
		}
		
		/**
		 * Image 디코딩 스레드 풀을 생성한다.
		 *
		 * @return
		 */
		private ExecutorService startImageDecodingExecutor() {
			// The nine long-running decoders fill the fixed pool; the executor is returned and
			// kept so it can be shut down on close.
			ExecutorService executor = Executors.newFixedThreadPool(Config.ImageDecoderCount);
			for (int i = 0; i < Config.ImageDecoderCount; ++i) {
				executor.execute(new ImageDecoder());
			}
			return executor;
		}
		
		/**
		 * 디코딩 옵션을 설정한다.
		 *
		 * @return
		 */
		private BitmapFactory.Options createImageDecodingOptions() {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			// inSampleSize 2 halves width and height, a quarter of the pixels; RGB_565 takes 2
			// bytes per pixel instead of 4.
			options.inSampleSize = 2;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			return options;
		}
				
		/**
		 * Image cache 객체를 생성한다.
		 *
		 * @return
		 */
		private HashMap<Integer, Bitmap> createHardImageCache() {
			// The access-order flag (true) makes get() reorder entries, so the eldest entry is the
			// least recently used.
			return new LinkedHashMap<Integer, Bitmap>(Config.HardImageCacheCapacity / 2, 0.75f, true) {

				private static final long serialVersionUID = 182912952284063731L;

				@Override
				protected boolean removeEldestEntry(Map.Entry<Integer, Bitmap> eldest) {
					// hard-reference cache가 꽉차면, 사용이 제일 오래 된 엔트리를 LRU로 제거하고 soft-reference cache로 옮긴다.
					if (size() > Config.HardImageCacheCapacity) {
						mSoftImageCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
						return true;
					}
					else {
						return false;
					}
				}
			};			
		}
		
		/**
		 * Image cache에 대상 이미지를 넣는다.
		 *
		 * @param id
		 * @param bitmap
		 */
		private void addImageToCache(Integer id, Bitmap bitmap) {
			if (bitmap != null) {
				// Decoder threads write while the UI thread reads, and LinkedHashMap is not
				// thread-safe, so every access goes through this lock.
				synchronized (mHardImageCache) {
					mHardImageCache.put(id, bitmap);
				}
			}
		}
		
		/**
		 * Hard-reference cache에서 먼저 찾고, 없다면 soft-reference cache에서 찾는다. 
		 * 
		 * @param id
		 * @return
		 */
		private Bitmap getImageFromCache(Integer id) {
			synchronized (mHardImageCache) {
				// 먼저 hard-referece cache에서 이미지를 찾는다.
				Bitmap bitmap = mHardImageCache.get(id);
				if (bitmap != null) {
					// LinkedHashMap#removeEldestEntry가 호출되어서 접근 오더가 반영될 수 있도록 한다.
					mHardImageCache.remove(id);
					mHardImageCache.put(id, bitmap);
					return bitmap;
				}
			}
			
			// hard-reference cache에서 비트맵을 찾지 못했기 때문에, soft-reference cache에서 비트맵을 찾는다.
			SoftReference<Bitmap> bitmapSoftRef = mSoftImageCache.get(id);
			if (bitmapSoftRef != null) {
				Bitmap bitmap = bitmapSoftRef.get();
				if (bitmap != null) {
					return bitmap; 
				}
				else {
					// soft-reference 객체는 GC로 제거가 된것이기 때문에 엔트리 자체도 삭제한다.
					mSoftImageCache.remove(id);
				}
			}
			return null;
		}
		
		/**
		 * id를 통해서 MediaStore로 부터 디코딩되어서 넘어온 bitmap이 해당 뷰에 대한 것이 맞는지 여부 체크 
		 *
		 * @param id
		 * @param view
		 * @return
		 */
		private boolean hasSameId(int id, ImageView view) {
			// Throws if the view has no tag; getView sets the tag before any request is queued, so
			// every queued view has one.
			return ((Integer)view.getTag()).intValue() == id;
		}
		
		/**
		 * MediaStore로 부터 id로 썸네일 이미지를 로드한다.
		 * 
		 * @param id
		 * @return
		 */
		private Bitmap loadSingleImageFromMediaStore(int id) {
			return MediaStore.Images.Thumbnails.getThumbnail(mContentResolver, id, MediaStore.Images.Thumbnails.MICRO_KIND, mDecodingOptions);
		}

		/**
		 * 디코딩을 해서 뷰에 그려주어야 하는 요청을 큐에 넣는다.
		 *
		 * @param position
		 * @param imageId
		 * @param imageView
		 */
		private void requestLoadAndSetImage(int position, int imageId, ImageView imageView) {
			mImageDecodingRequestQueue.add(new ImageDecodingRequest(position, imageId, imageView));
		}
		
		/**
		 * 이미지 캐시를 비운다.
		 * 
		 */
		public void clearCache() {
			// The hard cache is cleared without its lock, so a decoder finishing after close can
			// add an entry back.
			mHardImageCache.clear();
			mSoftImageCache.clear();
		}
		
		/**
		 * 이미지를 지정된 이미지 뷰에 로드한다.
		 * 첫째 케이스는 기존에 캐시에 존재하는 이미지를 그리는 경우이다.
		 * 둘째 케이스는 디코딩이 필요한데, 디코딩을 외부 비동기로 떼어내고, 디코딩이 완료되면 자동적으로 이미지 뷰에 그리고, 캐시에도 넣는다.
		 * 
		 * @param id
		 * @param imageView
		 */
		public void loadImageToView(int position, int id, ImageView imageView) {
			Bitmap bitmap = getImageFromCache(id);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			else {
				// Clears the bitmap left from the recycled cell's earlier image so it doesn't show
				// until the new decode lands.
				imageView.setImageBitmap(null); // 재활용때문에 필요함
				requestLoadAndSetImage(position, id, imageView);
			}
		}

	} // end of ImageLoader class
	
	/**
	 * GridView를 통해, 이미지를 선택할 수 있도록 도와주는 ListAdapter
	 */
	private final class ImagePickerAdapter extends BaseAdapter {

		private ArrayList<ImageItem> mImageItems; 
		
		/**
		 * Constructor
		 *
		 * @param list
		 */
		private ImagePickerAdapter(ArrayList<ImageItem> list) {
			mImageItems = list;
		}
		
		/**
		 * GridView 셀의 모양을 결정지어주는 ImageView 객체를 생성한다.
		 *
		 * @return
		 */
		private ImageView createImageView(Context context) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new AbsListView.LayoutParams(Config.GridViewCellSideLength, Config.GridViewCellSideLength));
			return imageView;
		}

		@Override
		public int getCount() {
			return mImageItems.size();
		}

		@Override
		public ImageItem getItem(int position) {
			return mImageItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Identity hash of the item, so ids are not stable across adapters even for the same
			// image.
			return getItem(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				imageView = createImageView(mContext);
			}
			else {
				imageView = (ImageView)convertView;
			}
			int id = getItem(position).id;
			// The tag must be set before loadImageToView, since queued requests compare it with
			// their id to drop stale results.
			imageView.setTag(Integer.valueOf(id)); // 뷰가 이미지와 매핑된 것을 식별하기 위함
			mImageLoader.loadImageToView(position, id, imageView);
			return imageView;
		}
	}
	
	/**
	 * Constructor
	 * 
	 */
	public MyProfilePhotoPickView(HSPUiUri requestUri) {
		super(requestUri);
		mGridView.setColumnWidth(Config.GridViewCellSideLength);
		mGridView.setOnItemClickListener(this);
		// Must be created before showView, because the adapter's getView calls mImageLoader as
		// soon as the task sets the adapter.
		mImageLoader = new ImageLoader();
		setView(mMainView);
		showView();
	}
	
	/**
	 * 특정 조건의 모든 이미지를 쿼리해서 가져오는 메소드.
	 * 
	 * @return
	 */
	private ArrayList<ImageItem> loadAllImages() {
		ArrayList<ImageItem> list = new ArrayList<ImageItem>();
		Cursor cursor = mContext.getContentResolver().query(
			MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
			Config.GridViewQueryProjection, 
			null, 
			null, 
			Config.GridViewSortOrder
		);
		if (cursor != null) {
			// Column 0 is _ID and 2 is DATA, per the projection order; rows arrive newest
			// DATE_TAKEN first.
			while (cursor.moveToNext()) {
				int id = cursor.getInt(0);
				String path = cursor.getString(2);
				list.add(new ImageItem(id, path));
			}
			cursor.close();
		}
		return list;
	}
	
	private void showView(){
		new InitializationTask().execute();
	}

	@Override
	protected void onClose() {
		mImageLoader.mImageDecodingExecutor.shutdownNow();
		mImageLoader.clearCache();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The crop view gets the file path, so the pick is refused when the SD card is unusable.
		if(ExternalDeviceInfoUtil.isSdcardUsable()){
			ImageItem item = (ImageItem)mGridView.getAdapter().getItem(position);
			HSPUiUri uri = HSPUiFactory.getUiUri("profile.myprofile.photocrop");
			uri.setParameter("UriParameterImagePath", item.path);
			HSPUiLauncher.getInstance().launch(uri);
		}else{
			DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.view.sdcard.notusable"), null);
		}
		
	}
}
