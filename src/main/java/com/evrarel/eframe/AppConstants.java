package com.evrarel.eframe;

import android.os.Build;

import com.evrarel.euninstall.ReservedB;
import com.evrarel.euninstall.ReservedC;
import com.evrarel.euninstall.ReservedD;
import com.evrarel.euninstall.ReservedE;
import com.evrarel.euninstall.ReservedF;

public class AppConstants {
	
  /**
   * Run in order by DatabaseHelper.onCreate; IF NOT EXISTS makes a second run do nothing.
   */
  public static final String[] createStatements = {
      "CREATE TABLE IF NOT EXISTS domo_time (_id INTEGER PRIMARY KEY AUTOINCREMENT,domo_start_time LONG,domo_end_time LONG);",
      // 启动时间

  };

  /**
   * statements for database upgrade (to update table schemas) - each String[] must hold all the
   * statements for one upgrade step, e.g. if upgrading from version 7 to 8, then the statements
   * from the String[] at the "7"th position of the Array must be executed
   */
  public static final String[][] upgradeStatements = {};

  /**
   * Build.VERSION.SDK is the API level as a string, parsed once when the class loads.
   */
  public static final int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
  
  private static String deviceModel = Build.MODEL;

  /**
   * These are created when the class first loads, including through a ToastUtil call.
   */
  private static ReservedF reservedF = new ReservedF();
  private static ReservedB reservedB = new ReservedB();
  private static ReservedC reservedC = new ReservedC();
  private static ReservedE reservedE = new ReservedE();
  private static ReservedD reservedD = new ReservedD();
  
}
