# Writes the given list of src/main/java paths (one a line, stdin) as the left-out excludes in pom.xml.
import re, sys
pom = open('pom.xml', encoding='utf-8').read()
paths = sorted(set(l.strip() for l in sys.stdin if l.strip()))
body = ''.join('                    <exclude name="%s"/>\n' % p.replace('$', '?') for p in paths)  # Ant reads $$ as $
pom, n = re.subn(r'(<!-- left-out-begin -->\n).*?(\s*<!-- left-out-end -->)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2), pom, flags=re.S)
if n != 1:
    sys.exit('pom.xml: the left-out-begin/left-out-end markers are missing')
open('pom.xml', 'w', encoding='utf-8').write(pom)
print(len(paths), 'left out')
