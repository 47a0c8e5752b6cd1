/*
 * Binds a list of CustomerVo rows into item_customer views for a RecyclerView and keeps an index
 * from first letter to list position so the screen can jump to a letter. The constructor and
 * setDatas both rebuild that index through traverseList, and getCurrentLetterPosition reads it,
 * returning -1 for a letter with no entry. All bound rows share one click listener, and each
 * clickable view carries the row's CustomerVo as its tag so the listener can tell which customer
 * was tapped. Whether a row offers phone and delete actions depends on the logged-in user's
 * employee id matching the customer's.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.UserObj;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerFileAdapter extends RecyclerView.Adapter<CustomerFileAdapter.ViewHolder> {
    public List<CustomerVo> datas = null;
    private Context mContext;
    private View.OnClickListener onClickListener;
    private UserObj userObj;
    /**
     * Maps a first letter to the index of the item stored for it. It is replaced with a new map
     * whenever the list is replaced, so entries from an earlier list never remain.
     */
    private  Map<String, Integer> map;
    public CustomerFileAdapter(Context context, List<CustomerVo> datas, View.OnClickListener onClickListener, UserObj obj) {
        this.datas = datas;
        this.onClickListener = onClickListener;
        mContext = context;
        userObj = obj;
        map = new HashMap<>();
        // traverseList starts from datas.get(0), so it runs only for a non-empty list. An empty
        // list leaves the map empty, and every letter lookup then returns -1. The list must not be
        // null, since size() is called on it.
        if(datas.size()>0){
            traverseList();
        }
    }

    public void setDatas(List<CustomerVo> datas){
        this.datas = datas;
        map = new HashMap<>();
        if(datas.size()>0){
            traverseList();
        }
       // The index is rebuilt before the redraw is requested, so it already matches the new list
       // when rows are bound again.
       notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
               .inflate(R.layout.item_customer, viewGroup, false);
       ViewHolder viewHolder = new ViewHolder(view);
       return viewHolder;
   }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
       CustomerVo vo = datas.get(position);
       viewHolder.updata(onClickListener,vo,mContext,userObj,position);
   }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
       public LinearLayout parrentLayout;
       public TextView telTxtView;
       public TextView nameTextView;
       public TextView addressTextView;
       public CircleImageView profile_image;
       public ImageView deleteImageView;
        public LinearLayout profile_imageLayout;
        public TextView tvContactperson;
        public ViewHolder(View view) {
            super(view);
            parrentLayout = view.findViewById(R.id.parrentLayout);
            telTxtView = view.findViewById(R.id.telTxtView);
           nameTextView = view.findViewById(R.id.nameTextView);
           addressTextView = view.findViewById(R.id.addressTextView);
           profile_image = view.findViewById(R.id.profile_image);
           deleteImageView = view.findViewById(R.id.deleteImageView);
            profile_imageLayout = view.findViewById(R.id.profile_imageLayout);
            tvContactperson = view.findViewById(R.id.tv_contactperson);
       }

       /**
        * The shared listener receives only the clicked View, so each clickable view is tagged with
        * vo to let the listener find the customer.
        */
       public void updata(View.OnClickListener onClickListener, CustomerVo vo, Context mContext,UserObj obj,int itemid) {
           if (onClickListener != null) {
               nameTextView.setTag(vo);
               profile_imageLayout.setTag(vo);

              nameTextView.setOnClickListener(onClickListener);
               profile_imageLayout.setOnClickListener(onClickListener);

               parrentLayout.setOnClickListener(onClickListener);
               parrentLayout.setTag(vo);
           }

           // Both ids are strings parsed as longs, so "007" and "7" count as the same employee. A
           // null or non-numeric id throws NumberFormatException.
           if (Long.parseLong(obj.getEmployeeId()) == Long.parseLong(vo.getEmployeeId())) {
               if (onClickListener != null) {
                   telTxtView.setTag(vo);
                   deleteImageView.setTag(vo);
                   telTxtView.setOnClickListener(onClickListener);
                   deleteImageView.setOnClickListener(onClickListener);
               }
               deleteImageView.setVisibility(View.VISIBLE);
           } else {
               // setFlags(0) clears every paint flag on the phone text, including any underline,
               // for rows belonging to other employees.
               telTxtView.getPaint().setFlags(0);
               deleteImageView.setVisibility(View.GONE);
               if (onClickListener != null) {
                   telTxtView.setTag(vo);
                   // Holders are recycled. Clearing the tag and listener stops a row that earlier
                   // showed the user's own customer from keeping a working delete target.
                   deleteImageView.setTag(null);
                   telTxtView.setOnClickListener(onClickListener);
                   deleteImageView.setOnClickListener(null);
               }
           }
           // The disk cache is skipped, so a photo not held in memory is fetched again on each
           // bind. The same placeholder is shown while loading and when loading fails.
           RequestOptions options = new RequestOptions()
                   .centerCrop()
                   .placeholder(R.mipmap.ic_touxiang)
                   .error(R.mipmap.ic_touxiang)
                   .priority(Priority.HIGH)
                   .diskCacheStrategy(DiskCacheStrategy.NONE);
           // The URL is the server_url string resource, then "mmglpt/", then the photo path. A
           // null path is concatenated as the text "null".
           Glide.with(mContext)
                   .load(mContext.getString(R.string.server_url) + "mmglpt/"+vo.getPhotourl())
                   .apply(options)
                   .into(profile_image);
          nameTextView.setText("客 户："+vo.getName());
           addressTextView.setText("地 址："+vo.getAddress());
           telTxtView.setText("电 话："+vo.getCellNumber());
           tvContactperson.setText("联系人:"+vo.getContactperson());

        }

   }
    /**
     * Needs a non-empty list in which every first letter has at least one character. A letter
     * outside A–Z never starts a new key and is counted under the letter before it. A key is stored
     * only when first seen, so each key maps to the first index of its run. Letters A, A, B give
     * A→0 and B→2.
     */
    public void traverseList() {
        // Because current starts at the first item's letter, the first run is stored by the else
        // branch at i = 0.
        String current = datas.get(0).getFirstLetter();//记录子项首字母
        for (int i = 0; i < datas.size(); i++) {
            char tempChar = datas.get(i).getFirstLetter().charAt(0);
            String tempFirstLetter = datas.get(i).getFirstLetter();
            if (!tempFirstLetter.equals(current) && tempChar >= 'A' && tempChar <= 'Z') {
                current = datas.get(i).getFirstLetter();
                map.put(current, i);
            }else if (!map.containsKey(current)) {
                map.put(current, i);
            }
        }
    }
    /**
     * Returns -1 for any letter not in the map, including every letter while the list is empty.
     */
    public int getCurrentLetterPosition(String currentLetter) {
        if (map.get(currentLetter) != null) {
            return map.get(currentLetter);
        }
        return -1;
    }
}
