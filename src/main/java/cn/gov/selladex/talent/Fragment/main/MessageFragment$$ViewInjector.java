/*
 * Binds MessageFragment's title bar container as a plain View and its message list as a ListView,
 * both required in the source; reset sets both back to null.
 */
package cn.gov.selladex.talent.Fragment.main;

import android.widget.ListView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;

public class MessageFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder	finder,	final	MessageFragment	target,	Object	source)
	{
		target.tbc	=	finder.findRequiredView(source,	R.id.tbc,	"field 'tbc'");
		target.lv_message_home	=	((ListView)	finder.findRequiredView(source,	R.id.lv_message_home,	"field 'lv_message_home'"));
	}

	public static void reset(MessageFragment	target)
	{
		target.tbc	=	null;
		target.lv_message_home	=	null;
	}
}
