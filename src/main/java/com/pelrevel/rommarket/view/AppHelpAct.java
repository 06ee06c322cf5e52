/*
 * Help screen with two actions. One copies the bundled raw emulator APK to Const.FILE_GBA_APK and
 * opens the system installer on that copy. The other launches an installed emulator by its
 * explicit package and class name.
 */
package com.pelrevel.rommarket.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrevel.core.Const;
import com.pelrevel.core.BaseTitleActivity;
import com.pelrevel.rommarket.R;

import java.io.File;

public class AppHelpAct extends BaseTitleActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_help);
        super.initTitle(false,R.drawable.icon36);
        TextView tv_title = (TextView)super.findViewById(R.id.tv_title);
        tv_title.setText(R.string.app_help);

		findViewById(R.id.btn_install_emu).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
					try {
						// Any failure while copying or starting the installer is printed only; the
						// user sees no message.
						File f = copyFile_to_sd_roms(Const.FILE_GBA_APK,R.raw.gba) ;
						installIt(f);
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		});
		findViewById(R.id.btn_set_emu).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
					try {
						Intent i = new Intent();
						i.setClassName("com.androidemu.gba","com.androidemu.gba.MainActivity");
						startActivity(i);
					} catch (Exception e) {
						// Reached when the emulator Activity is missing, typically as
						// ActivityNotFoundException. The title then shows the not-found message.
						AppHelpAct.this.setTitle(R.string.msg_no_emu_found);
						e.printStackTrace();
					}
			}
		});
    }

	 /**
	  * The package-archive MIME type makes the system route this file to its package installer.
	  */
	 void installIt(File f) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);    
                    intent.setDataAndType(Uri.fromFile(f), 
                                    "application/vnd.android.package-archive");    
                    startActivity(intent);
        }


}
