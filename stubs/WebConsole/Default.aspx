<!DOCTYPE html>
<!-- Stand-in for the Syvovia Connected WebConsole: the plainest ExtJS 3.4.0 console that holds what
     the page objects look up. Every answer is computed in this page from what is typed and clicked. -->
<html>
<head>
<title>Syvovia Connected</title>
<link rel="stylesheet" type="text/css" href="/ext/resources/css/ext-all.css">
<script src="/ext/adapter/ext/ext-base.js"></script>
<script src="/ext/ext-all.js"></script>
<script>
Ext.ns('Gryphon');

Gryphon.assets = [
    {name: 'Quarterly Report', fileType: 'PDF', assetType: 'Document', modified: '2026-03-14', status: 'New'},
    {name: 'Annual Report', fileType: 'DOC', assetType: 'Document', modified: '2025-11-02', status: 'New'},
    {name: 'Report Template', fileType: 'XLS', assetType: 'Template', modified: '2026-06-20', status: 'New'},
    {name: 'Customer List', fileType: 'XLS', assetType: 'Spreadsheet', modified: '2026-01-08', status: 'New'},
    {name: 'Team Photo', fileType: 'JPG', assetType: 'Image', modified: '2024-07-30', status: 'New'},
    {name: 'Sales Report', fileType: 'PDF', assetType: 'Document', modified: '2026-09-01', status: 'New'}
];

Gryphon.policies = [
    ['Retention', 'File Shares', 'Social Security Number'],
    ['Privacy', 'SharePoint, Email', 'Credit Card, Phone Number']
];

// A label whose element also answers innerHTML, as the console's timer label does.
Gryphon.TimerLabel = Ext.extend(Ext.Toolbar.TextItem, {
    afterRender: function () {
        Gryphon.TimerLabel.superclass.afterRender.call(this);
        Object.defineProperty(this.el, 'innerHTML', {get: function () { return this.dom.innerHTML; }});
    }
});

// Shows the elapsed time on the tab's timer label while "loading", then the text that work returns.
Gryphon.load = function (tab, work) {
    var started = new Date().getTime();
    tab._lblTimer.setText('Loading...');
    var timer = setInterval(function () {
        var elapsed = new Date().getTime() - started;
        if (elapsed < 1500) {
            tab._lblTimer.setText('Loading... ' + elapsed + ' ms');
        } else {
            clearInterval(timer);
            tab._lblTimer.setText(work());
        }
    }, 50);
};

// A combo whose list lets several items be selected at once; each click toggles an item.
Gryphon.MultiSelectCombo = Ext.extend(Ext.form.ComboBox, {
    mode: 'local', triggerAction: 'all', editable: false, autoSelect: false,
    initList: function () {
        Gryphon.MultiSelectCombo.superclass.initList.call(this);
        Ext.apply(this.view, {singleSelect: false, multiSelect: true, simpleSelect: true});
    },
    onViewOver: Ext.emptyFn,
    onViewClick: function () {
        var names = [];
        Ext.each(this.view.getSelectedRecords(), function (r) { names.push(r.get(this.displayField)); }, this);
        this.setValue(names.join(', '));
    },
    // the trigger opens the list and leaves an open one open; a click elsewhere closes it
    onTriggerClick: function () {
        if (!this.isExpanded()) {
            Gryphon.MultiSelectCombo.superclass.onTriggerClick.call(this);
        }
    },
    // the list is drawn anew on each opening: show the items of the value as selected again
    expand: function () {
        Gryphon.MultiSelectCombo.superclass.expand.call(this);
        Ext.each(String(this.getValue()).split(', '), function (name) {
            var index = this.store.findExact(this.displayField, name);
            if (index >= 0) {
                this.view.select(index, true);
            }
        }, this);
    }
});

// Property grid of report filters; each entry of fields is {header, editor}.
Gryphon.ReportFilterGrid = Ext.extend(Ext.grid.PropertyGrid, {
    initComponent: function () {
        this.source = {};
        this.customEditors = {};
        Ext.each(this.fields, function (field) {
            this.source[field.header] = '';
            this.customEditors[field.header] = field.editor;
        }, this);
        Gryphon.ReportFilterGrid.superclass.initComponent.call(this);
        // a narrow name column, so that a click in the middle of a row edits its value
        this.getColumnModel().setColumnWidth(0, 30);
    }
});
Ext.reg('gryphon-reportfiltergrid', Gryphon.ReportFilterGrid);

// A row click toggles the row; other selected rows stay selected.
Gryphon.ToggleSelectionModel = Ext.extend(Ext.grid.RowSelectionModel, {
    handleMouseDown: function (grid, rowIndex) {
        if (this.isSelected(rowIndex)) {
            this.deselectRow(rowIndex);
        } else {
            this.selectRow(rowIndex, true);
        }
    }
});

Gryphon.grid = function (header, names) {
    return new Ext.grid.GridPanel({
        store: new Ext.data.ArrayStore({fields: ['name'], data: Ext.zip(names)}),
        columns: [{header: header, dataIndex: 'name', width: 200}],
        sm: new Gryphon.ToggleSelectionModel()
    });
};

Gryphon.tree = function (id, children, onClick) {
    var build = function (node, configs) {
        Ext.each(configs, function (config) {
            build(node.appendChild(new Ext.tree.TreeNode(Ext.apply({leaf: !config.children}, config))), config.children);
        });
        return node;
    };
    return new Ext.tree.TreePanel({
        id: id, rootVisible: false, animate: false, autoScroll: true, height: 200,
        root: build(new Ext.tree.TreeNode({text: 'root', expanded: true}), children),
        listeners: {click: onClick}
    });
};

Gryphon.reportsScreen = function () {
    var editor = function (field) { return new Ext.grid.GridEditor(field); };
    var filters = new Gryphon.ReportFilterGrid({
        fields: [
            {header: 'Asset Name', editor: editor(new Ext.form.TextField())},
            {header: 'Min Modified Date', editor: editor(new Ext.form.DateField({format: 'Y-m-d'}))},
            {header: 'Max Modified Date', editor: editor(new Ext.form.DateField({format: 'Y-m-d'}))},
            {header: 'File Type', editor: editor(new Gryphon.MultiSelectCombo({store: ['PDF', 'DOC', 'XLS', 'JPG']}))},
            {header: 'Asset Type', editor: editor(new Ext.form.ComboBox({
                store: ['Document', 'Spreadsheet', 'Template', 'Image'], mode: 'local', triggerAction: 'all', editable: false}))}
        ]
    });
    var store = new Ext.data.JsonStore({fields: ['name', 'fileType', 'assetType', 'modified', 'status', 'index']});
    var grid = new Ext.grid.GridPanel({
        store: store, region: 'center',
        columns: [
            {header: 'Asset Name', dataIndex: 'name', width: 140},
            {header: 'File Type', dataIndex: 'fileType', width: 70},
            {header: 'Asset Type', dataIndex: 'assetType', width: 90},
            {header: 'Modified', dataIndex: 'modified', width: 90},
            {header: 'Status', dataIndex: 'status', width: 80}
        ]
    });
    var menu = new Ext.menu.Menu({items: [{text: 'Mark Reviewed', handler: function () {
        store.getAt(menu.rowIndex).set('status', Gryphon.assets[menu.assetIndex].status = 'Reviewed');
    }}]});
    grid._getDrilldownMenu = function () { return menu; };
    grid.on('rowdblclick', function (g, rowIndex, e) {
        menu.rowIndex = rowIndex;
        menu.assetIndex = store.getAt(rowIndex).get('index');
        menu.showAt(e.getXY());
    });
    var timer = new Gryphon.TimerLabel('');
    var infoFinder = new Ext.Panel({
        title: 'Info Finder', layout: 'fit', items: grid, _grid: grid, _lblTimer: timer,
        tbar: [{text: 'Run', handler: function () { run(); }}, '->', timer],
        bbar: [{text: 'Clear', handler: function () { store.removeAll(); }}]
    });
    var run = function () {
        filters.stopEditing();
        var f = filters.getSource();
        var day = function (d) { return d ? d.format('Y-m-d') : ''; };
        var name = String(f['Asset Name']).toLowerCase(), min = day(f['Min Modified Date']), max = day(f['Max Modified Date']);
        var types = f['File Type'] ? f['File Type'].split(', ') : [];
        store.removeAll();
        Gryphon.load(infoFinder, function () {
            var rows = [];
            Ext.each(Gryphon.assets, function (a, index) {
                if (a.name.toLowerCase().indexOf(name) >= 0 && (!min || a.modified >= min) && (!max || a.modified <= max)
                        && (!types.length || types.indexOf(a.fileType) >= 0) && (!f['Asset Type'] || a.assetType == f['Asset Type'])) {
                    rows.push(Ext.apply({index: index}, a));
                }
            });
            store.loadData(rows);
            return rows.length + ' assets';
        });
    };
    var tabs = new Ext.TabPanel({id: 'gryphon-reports-tabs', region: 'center', activeTab: 0,
        items: [infoFinder, {title: 'Summary', html: Gryphon.assets.length + ' assets in the catalogue'}]});
    return {
        layout: 'border',
        items: [{
            region: 'west', width: 300, items: [
                Gryphon.tree('gryphon-reports-sidebar', [
                    {text: 'Discovery', children: [{text: 'Info Finder', tab: 0}, {text: 'Summary', tab: 1}]},
                    {text: 'Audit', children: [{text: 'Access History', children: [{text: 'By User'}, {text: 'By Asset'}]}]}
                ], function (node) {
                    if (Ext.isDefined(node.attributes.tab)) {
                        tabs.setActiveTab(node.attributes.tab);
                    }
                }),
                {title: 'Filters', layout: 'fit', width: 300, height: 200, items: filters}
            ]
        }, tabs]
    };
};

Gryphon.configurationScreen = function () {
    var rules = new Ext.grid.GridPanel({
        flex: 1, sm: new Ext.grid.RowSelectionModel({singleSelect: true}),
        store: new Ext.data.ArrayStore({fields: ['name', 'targets', 'entities']}),
        columns: [
            {header: 'Policy', dataIndex: 'name', width: 120},
            {header: 'Targets', dataIndex: 'targets', width: 150},
            {header: 'Named Entities', dataIndex: 'entities', width: 200}
        ]
    });
    var targets = Gryphon.grid('Target', ['File Shares', 'SharePoint', 'Email', 'Cloud Storage']);
    var entities = Gryphon.grid('Entity', ['Social Security Number', 'Credit Card', 'Phone Number']);
    var show = function (grid, names) {
        var rows = [];
        grid.getStore().each(function (r, i) { if (names.split(', ').indexOf(r.get('name')) >= 0) rows.push(i); });
        grid.getSelectionModel().selectRows(rows);
    };
    var checked = function (grid) {
        var names = [];
        grid.getStore().each(function (r, i) { if (grid.getSelectionModel().isSelected(i)) names.push(r.get('name')); });
        return names.join(', ');
    };
    var copyButton = new Ext.Button({text: 'Copy', disabled: true, handler: function () { copy(); }});
    rules.getSelectionModel().on('rowselect', function (sm, i, r) {
        copyButton.enable();
        show(targets, r.get('targets'));
        show(entities, r.get('entities'));
    });
    var designer = new Ext.Panel({
        flex: 1, layout: 'hbox', layoutConfig: {align: 'stretch'},
        items: [
            {title: 'Select Targets', layout: 'fit', flex: 1, items: targets, _targetsGrid: targets},
            {title: 'Select Named Entities', layout: 'fit', flex: 1, items: entities, _namedEntitiesGrid: entities}
        ],
        bbar: [{text: 'Save', handler: function () {
            var policy = rules.getSelectionModel().getSelected();
            policy.set('targets', checked(targets));
            policy.set('entities', checked(entities));
        }}]
    });
    var timer = new Gryphon.TimerLabel('');
    var policies = new Ext.Panel({
        title: 'Policies', layout: 'vbox', layoutConfig: {align: 'stretch'},
        items: [rules, designer], _rulesGrid: rules, _rulesDesignerContainer: designer, _lblTimer: timer,
        tbar: [copyButton, '->', timer],
        bbar: [{text: 'Delete', handler: function () {
            rules.getStore().remove(rules.getSelectionModel().getSelected());
        }}]
    });
    var copy = function () {
        var policy = rules.getSelectionModel().getSelected();
        Ext.Msg.prompt('Copy Policy', 'Name of the copy:', function (button, text) {
            if (button == 'ok') {
                rules.getStore().add(new rules.store.recordType({name: text, targets: policy.get('targets'), entities: policy.get('entities')}));
            }
        });
    };
    var tabs = new Ext.TabPanel({id: 'gryphon-configuration-tabs', region: 'center', activeTab: 1,
        items: [policies, {title: 'General', html: 'Connected to this console'}]});
    return {
        layout: 'border',
        items: [{
            region: 'west', width: 220, items: Gryphon.tree('gryphon-configuration-sidebar', [
                {text: 'Compliance', expanded: true, children: [{text: 'Policies', tab: 0}]},
                {text: 'System', expanded: true, children: [{text: 'General', tab: 1}]}
            ], function (node) {
                if (node.attributes.tab === 0) {
                    rules.getStore().removeAll();
                    Gryphon.load(policies, function () {
                        rules.getStore().loadData(Gryphon.policies);
                        return Gryphon.policies.length + ' policies';
                    });
                }
                if (Ext.isDefined(node.attributes.tab)) {
                    tabs.setActiveTab(node.attributes.tab);
                }
            })
        }, tabs]
    };
};

Gryphon.showMain = function () {
    var main = new Ext.Viewport({layout: 'fit', items: {
        id: 'gryphon-main', title: 'Syvovia Connected', layout: 'card', activeItem: 0,
        tools: [{id: 'close', handler: function () { main.destroy(); Gryphon.login.show(); }}],
        tbar: [
            {id: 'gryphon-reports-nav', text: 'Reports', handler: function () { Ext.getCmp('gryphon-main').getLayout().setActiveItem(1); }},
            {id: 'gryphon-configuration-nav', text: 'Configuration', handler: function () { Ext.getCmp('gryphon-main').getLayout().setActiveItem(2); }}
        ],
        items: [
            {html: '<iframe class="x-managed-iframe" id="gryphon-welcome" src="/WebConsole/Welcome.aspx" width="100%" height="400" frameborder="0"></iframe>',
                listeners: {afterrender: function () {
                    // a managed iframe's element carries its src
                    Ext.get('gryphon-welcome').src = '/WebConsole/Welcome.aspx';
                }}},
            Gryphon.reportsScreen(),
            Gryphon.configurationScreen()
        ]
    }});
};

Ext.onReady(function () {
    Ext.QuickTips.init();
    var field = function (id, label, type) {
        return new Ext.form.TextField({id: id, fieldLabel: label, inputType: type, allowBlank: false, msgTarget: 'under', width: 180});
    };
    var username = field('username', 'User Name', 'text'), password = field('password', 'Password', 'password');
    Gryphon.login = new Ext.Window({
        title: 'Welcome', closable: false, width: 340, height: 170, layout: 'form', bodyStyle: 'padding:10px', labelWidth: 90,
        items: [username, password],
        buttons: [{text: 'Log In', handler: function () {
            if (username.validate() & password.validate()) {
                Gryphon.login.hide();
                username.reset();
                password.reset();
                Gryphon.showMain();
            }
        }}]
    });
    Gryphon.login.show();
});
</script>
</head>
<body></body>
</html>
