/*
 * Fills a ListView with language names, a flag icon on each row and a check mark on the row of the
 * current language. getView reuses rows through a ViewHolder kept in the view's tag and sets the
 * text and icon from the row position. It then decides the check mark from a stored setting and
 * the Locale given to the constructor. Both the icon chain and the locale chain assume the same
 * fixed order of positions 0 to 13, so the data list must follow that order.
 */
package com.telbenex.otadownload.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenex.otadownload.R;

import java.util.ArrayList;
import java.util.Locale;

import org.devio.hi.library.util.DataStoreUtils;

public class LanguageSelectAdapter extends android.widget.BaseAdapter {
    private Context mContext;
    private ArrayList<String> mData;
    private Locale mLocale;

    public LanguageSelectAdapter(Context context, ArrayList<String> data,Locale locale) {
        mContext = context;
        mData = data;
        mLocale = locale;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 rows; otherwise the count equals the list size.
        return mData.size() > 0 ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // child views are looked up once and cached in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_main_plv, null);
            holder.content = convertView.findViewById(R.id.tv_content);
            holder.iv_xuanzhong = convertView.findViewById(R.id.iv_xuanzhong);
            holder.iv_county1 = convertView.findViewById(R.id.iv_county1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.content.setText((String) mData.get(position));
        // Cleared on every bind, because a reused row may still show the mark from the language it
        // displayed before.
        holder.iv_xuanzhong.setVisibility(View.INVISIBLE);
        // Icons follow the position, not the row text: row 0 gets the first flag and row 13 the
        // last.
        if (position == 0) {
            holder.iv_county1.setImageResource(R.mipmap.china_1);
        } else if (position == 1) {
            holder.iv_county1.setImageResource(R.mipmap.english_2);
        } else if (position == 2) {
            holder.iv_county1.setImageResource(R.mipmap.deu_3);
        } else if (position == 3) {
            holder.iv_county1.setImageResource(R.mipmap.jap_4);
        } else if (position == 4) {
            holder.iv_county1.setImageResource(R.mipmap.pol_5);
        } else if (position == 5) {
            holder.iv_county1.setImageResource(R.mipmap.per_6);
        } else if (position == 6) {
            holder.iv_county1.setImageResource(R.mipmap.rus_7);
        } else if (position == 7) {
            holder.iv_county1.setImageResource(R.mipmap.ita_8);
        } else if (position == 8) {
            holder.iv_county1.setImageResource(R.mipmap.fre_9);
        } else if (position == 9) {
            holder.iv_county1.setImageResource(R.mipmap.kor_10);
        } else if (position == 10) {
            holder.iv_county1.setImageResource(R.mipmap.dutch_11);
        } else if (position == 11) {
            holder.iv_county1.setImageResource(R.mipmap.por_12);
        } else if (position == 12) {
            holder.iv_county1.setImageResource(R.mipmap.spn_13);
        } else if (position == 13) {
            holder.iv_county1.setImageResource(R.mipmap.xitong_14);
        }

        // The stored "selectlanguage" value, read with 5 as its default, picks the mode. When it
        // equals 5 (which includes when nothing is stored), only row 13 is marked. Any other value
        // marks the row whose language matches mLocale.
        if ((Integer)DataStoreUtils.INSTANCE.getSyncData("selectlanguage",5) == 5){
            if (position == 13) {
                holder.iv_xuanzhong.setVisibility(View.VISIBLE);
            }
        }else {
            // Only the language part of the locale is compared, so zh-TW matches the "zh" of
            // Locale.CHINA just as zh-CN does. A language with no branch here leaves every row
            // unmarked. Example: locale de-AT gives "de", which matches Locale.GERMANY and marks
            // row 2.
            if (mLocale.getLanguage().equals(Locale.CHINA.getLanguage())) {
                if (position == 0) {
                    holder.iv_xuanzhong.setVisibility(View.VISIBLE);
                }
            } else if (mLocale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
                if (position == 1) {
                    holder.iv_xuanzhong.setVisibility(View.VISIBLE);
                }
            } else if (mLocale.getLanguage().equals(Locale.GERMANY.getLanguage())) {
                if (position == 2) {
                    holder.iv_xuanzhong.setVisibility(View.VISIBLE);
                }
            } else if (mLocale.getLanguage().equals(Locale.JAPAN.getLanguage())) {
                if (position == 3) {
                    holder.iv_xuanzhong.setVisibility(View.VISIBLE);
                }
            } else if (mLocale.getLanguage().equals("pl")) {
                if (position == 4) {
                    holder.iv_xuanzhong.setVisibility(View.VISIBLE);
                }
            } else if (mLocale.getLanguage().equals("fa")) {
                if (position == 5) {
                    holder.iv_xuanzhong.setVisibility(View.VISIBLE);
                }
            } else if (mLocale.getLanguage().equals("ru")) {
                if (position == 6) {
                    holder.iv_xuanzhong.setVisibility(View.VISIBLE);
                }
            } else if (mLocale.getLanguage().equals("it")) {
                if (position == 7) {
                    holder.iv_xuanzhong.setVisibility(View.VISIBLE);
                }
            } else if (mLocale.getLanguage().equals("fr")) {
                if (position == 8) {
                    holder.iv_xuanzhong.setVisibility(View.VISIBLE);
                }
            } else if (mLocale.getLanguage().equals("ko")) {
                if (position == 9) {
                    holder.iv_xuanzhong.setVisibility(View.VISIBLE);
                }
            } else if (mLocale.getLanguage().equals("nl")) {
                if (position == 10) {
                    holder.iv_xuanzhong.setVisibility(View.VISIBLE);
                }
            } else if (mLocale.getLanguage().equals("pt")) {
                if (position == 11) {
                    holder.iv_xuanzhong.setVisibility(View.VISIBLE);
                }
            } else if (mLocale.getLanguage().equals("es")) {
                if (position == 12) {
                    holder.iv_xuanzhong.setVisibility(View.VISIBLE);
                }
            }
        }

        // Returns the reused or newly inflated row so the ListView can keep recycling it.
        return convertView;
    }



    /**
     * Holds the three child views of a row so getView can skip findViewById when a row is reused.
     */
    class ViewHolder {
        TextView content;
        ImageView iv_xuanzhong;
        ImageView iv_county1;
    }



}
