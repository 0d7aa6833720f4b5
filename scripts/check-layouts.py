#!/usr/bin/env python3
"""Lists layouts whose views have no order: a LinearLayout of several children with no orientation;
a match_parent child without weight ahead of others along a LinearLayout's axis; three or more
children of a frame or relative layout with no place given, or a child of a ConstraintLayout with
no constraint. Children that start gone are left out.
    python3 scripts/check-layouts.py [src/main/res/layout]
"""
import os
import sys
import xml.etree.ElementTree as ET

ANDROID = '{http://schemas.android.com/apk/res/android}'
APP = '{http://schemas.android.com/apk/res-auto}'
FRAMES = {'FrameLayout', 'CoordinatorLayout', 'CardView', 'ScrollView', 'NestedScrollView', 'DrawerLayout'}
RELATIVE = {'RelativeLayout', 'PercentRelativeLayout'}
SIZE_ONLY = {'width', 'height', 'weight', 'margin', 'marginTop', 'marginBottom', 'marginLeft',
             'marginRight', 'marginStart', 'marginEnd'}


def attr(e, name):
    return e.get(ANDROID + name)


def placed_relative(c):
    return any(k.startswith(ANDROID + 'layout_') and k[len(ANDROID + 'layout_'):] not in SIZE_ONLY for k in c.attrib)


def placed_frame(c):
    return bool(attr(c, 'layout_gravity') or c.get(APP + 'layout_anchor') or c.get(APP + 'layout_behavior'))


def placed_constraint(c):
    return any(k.startswith(APP + 'layout_constraint') for k in c.attrib)


def check(e, name, out):
    tag = e.tag.rsplit('.', 1)[-1]
    kids = [c for c in e if not c.tag.startswith('{') and attr(c, 'visibility') != 'gone']
    where = tag + ('@' + attr(e, 'id').split('/')[-1] if attr(e, 'id') else '')
    if tag in ('LinearLayout', 'RadioGroup'):
        orientation = attr(e, 'orientation') or ('vertical' if tag == 'RadioGroup' else None)
        if orientation is None and len(kids) > 1:
            out.append('%s: %s: no orientation, %d children' % (name, where, len(kids)))
        axis = 'layout_height' if orientation == 'vertical' else 'layout_width'
        for i, c in enumerate(kids[:-1]):
            if attr(c, axis) in ('match_parent', 'fill_parent') and not attr(c, 'layout_weight'):
                out.append('%s: %s: %s with %s=match_parent ahead of %d others'
                           % (name, where, c.tag.rsplit('.', 1)[-1], axis, len(kids) - i - 1))
    elif tag in RELATIVE and len(kids) >= 3:
        unplaced = [c for c in kids if not placed_relative(c)]
        if len(unplaced) >= 2:
            out.append('%s: %s: %d of %d children unplaced' % (name, where, len(unplaced), len(kids)))
    elif tag == 'ConstraintLayout' and len(kids) >= 2:
        unplaced = [c for c in kids if not placed_constraint(c)]
        if unplaced:
            out.append('%s: %s: %d of %d children unconstrained' % (name, where, len(unplaced), len(kids)))
    elif tag in FRAMES and len(kids) >= 3:
        unplaced = [c for c in kids if not placed_frame(c)]
        if len(unplaced) >= 3:
            out.append('%s: %s: %d of %d children unplaced' % (name, where, len(unplaced), len(kids)))
    for c in kids:
        check(c, name, out)


def main():
    folder = sys.argv[1] if len(sys.argv) > 1 else 'src/main/res/layout'
    out = []
    for name in sorted(os.listdir(folder)):
        check(ET.parse(os.path.join(folder, name)).getroot(), name, out)
    print('\n'.join(out))
    print('%d findings in %d files' % (len(out), len(set(line.split(':')[0] for line in out))), file=sys.stderr)


if __name__ == '__main__':
    main()
