/*
 * Binds HomeFragment's search text view and news list from the layout source through the finder,
 * which requires each id to be present; reset clears both fields back to null.
 */
package cn.gov.selladex.talent.Fragment.main;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;

public class HomeFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder	finder,	final	HomeFragment	target,	Object	source)
	{
		target.tv_search	=	((TextView)	finder.findRequiredView(source,	R.id.tv_search,	"field 'tv_search'"));
		target.lv_home_news_list	=	((ListView)	finder.findRequiredView(source,	R.id.lv_home_news_list,	"field 'lv_home_news_list'"));
	}

	public static void reset(HomeFragment	target)
	{
		target.tv_search	=	null;
		target.lv_home_news_list	=	null;
	}
}
