# Builds nderp.zip (one entry, erp.db) from nderp.sql: run by build/resources.sh before aapt.
import os, sqlite3, sys, tempfile, zipfile

here = os.path.dirname(os.path.abspath(__file__))
sql = os.path.join(here, 'nderp.sql')
out = os.path.join(here, 'nderp.zip')
if os.path.exists(out) and os.path.getmtime(out) >= os.path.getmtime(sql) and '--force' not in sys.argv:
    sys.exit(0)
with tempfile.TemporaryDirectory() as tmp:
    db = os.path.join(tmp, 'erp.db')
    con = sqlite3.connect(db)
    con.executescript(open(sql, encoding='utf-8').read())
    con.commit()
    con.execute('VACUUM')
    con.close()
    with zipfile.ZipFile(out, 'w', zipfile.ZIP_DEFLATED) as z:
        info = zipfile.ZipInfo('erp.db', date_time=(2020, 1, 1, 0, 0, 0))
        info.compress_type = zipfile.ZIP_DEFLATED
        z.writestr(info, open(db, 'rb').read())
